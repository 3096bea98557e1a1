/*
 * Mutable box for one car's last successful violation query condition, stored per car in
 * CarManager.conditions.
 */
package com.autonavi.cvc.app.aacgas.manager;

import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Condition;

final class ConditionHolder
{
  TRet_Violation_Query2Condition condition;
}
