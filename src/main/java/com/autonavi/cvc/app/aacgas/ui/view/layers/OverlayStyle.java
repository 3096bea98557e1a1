/*
 * Empty type through which the gas-station overlay holds its paint set.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

interface OverlayStyle
{
}
