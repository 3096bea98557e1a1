package com.autonavi.cvc.app.aacgas.ui.service;

public class UpdateResultActivity
{

    public UpdateResultActivity()
    {
    }
}
