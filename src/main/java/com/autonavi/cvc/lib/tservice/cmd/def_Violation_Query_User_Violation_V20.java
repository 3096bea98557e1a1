/*
 * Parses the user violation-query response, JSON or XML, into the same record type used for the
 * general violation query. Each OnParse stores a fresh result object in result.value before
 * running the base parse, then reads records only on a non-failing code. It returns 1 on success,
 * 10011 for a missing or malformed record, or the base code. The JSON form reads a single "record"
 * object, while the XML form walks a run of "record" nodes.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Violation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Violation_Query_User_Violation_V20 extends def_Abstract_Base_V20 {
    public def_Violation_Query_User_Violation_V20() {
        // Inherited request path for this command.
        mRequestPath = "/ws/violation/query-user-violation/";
    }
    
    @Override
    public int OnParse(JSONObject root, ResultHolder result) {
        TRet_Violation_Query2Violation object = new TRet_Violation_Query2Violation();
        result.value = object;
        
        int err = super.OnParse(root, result);
        if (!TErrCode.IsFail(err)) {
            JSONArray temp0;
            JSONObject temp1;
            try {
                // Both a missing "record" and a "field" value that is not an array throw here and
                // give 10011.
                temp0 = root.getJSONObject("record").getJSONArray("field");
                temp1 = root.getJSONObject("record");
            } catch (JSONException e1) {
                e1.printStackTrace();
                return 10011;
            }
            // The single "record" object gives one item built from its "field" list.
            for (int i = 0; i < 1; i++) {
                TRet_Violation_Query2Violation.TItem item = new TRet_Violation_Query2Violation.TItem();
                for (int j = 0; j < temp0.length(); j++) {
                    try {
                        JSONObject obj = temp0.getJSONObject(j);
                        TRet_Violation_Query2Violation.field fld = new TRet_Violation_Query2Violation.field();
                        fld.f_name = obj.getString("name");
                        fld.f_value = obj.getString("value");
                        item.fields.add(fld);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any bad field entry ends the parse with 10011, and items added so far
                        // stay in result.value.
                        return 10011;
                    }
                }
                // The item is added only once all of its fields were read.
                object.record.add(item);
            }
            // An empty "field" array still returns 1 with one item holding no fields.
            return 1;
        }
        return err;
    }
    
    @Override
    public int OnParse(Document doc, ResultHolder result) {
        TRet_Violation_Query2Violation object = new TRet_Violation_Query2Violation();
        result.value = object;
        int err = super.OnParse(doc, result);
        if (!TErrCode.IsFail(err)) {
            Element root = doc.getDocumentElement();
            
            // Unlike the records-wrapper layout, records here are found directly under the root,
            // starting at the first "record" node.
            Node ndRecord = XmlHelper.getFirstNode(root, "record");
            if (ndRecord == null) {
                err = 10011;
            } else {
                // Every node returned by XmlHelper.getNextSibling after the first record is
                // treated as a record, with no check of its name.
                for (; ndRecord != null; ndRecord = XmlHelper.getNextSibling(ndRecord)) {
                    TRet_Violation_Query2Violation.TItem item = new TRet_Violation_Query2Violation.TItem();
                    for (Node ndField = ndRecord.getFirstChild(); ndField != null; ndField = XmlHelper.getNextSibling(ndField)) {
                        TRet_Violation_Query2Violation.field fld = new TRet_Violation_Query2Violation.field();
                        fld.f_name = XmlHelper.getTextContent(ndField, "name");
                        fld.f_value = XmlHelper.getTextContent(ndField, "value");
                        item.fields.add(fld);
                    }
                    object.record.add(item);
                }
                // 1 is returned once at least one "record" node was found, whatever its fields
                // held.
                err = 1;
            }
        }
        
        return err;
    }
}
