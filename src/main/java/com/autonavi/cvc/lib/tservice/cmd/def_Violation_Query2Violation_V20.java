/*
 * Parses a violation-query response, in either JSON or XML, into records that are each a list of
 * name/value field pairs. Both OnParse overloads first store a fresh result object in
 * result.value, then run the base parse, and read the payload only when that code is not a
 * failure. They return 1 when the payload was read and 10011 when the expected record element is
 * missing or malformed. Otherwise they pass on the base code. The JSON form always yields at most
 * one record, while the XML form yields one per child of "records".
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

/**
 * Parses the violation-query response, in JSON or XML, into a TRet_Violation_Query2Violation
 * stored in result.value.
 */
class def_Violation_Query2Violation_V20 extends def_Abstract_Base_V20 {
    public def_Violation_Query2Violation_V20() {
        // Inherited request path, fixed here for this command.
        mRequestPath = "/ws/violation/query_violation/";
    }
    
    @Override
    public int OnParse(JSONObject root, ResultHolder result) {
        // result.value is set before the base parse, so callers get an empty result object even
        // when parsing fails.
        TRet_Violation_Query2Violation object = new TRet_Violation_Query2Violation();
        result.value = object;
        
        int err = super.OnParse(root, result);
        if (!TErrCode.IsFail(err)) {
            JSONArray temp0;
            JSONObject temp1;
            try {
                // getJSONArray throws when "field" is not an array, so a record whose "field" is a
                // single object, or a response with no "record", ends in 10011.
                temp0 = root.getJSONObject("record").getJSONArray("field");
                temp1 = root.getJSONObject("record");
            } catch (JSONException e1) {
                e1.printStackTrace();
                return 10011;
            }
            // The "record" object holds a single record, so exactly one item is filled from its
            // "field" array.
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
                        // One malformed field entry aborts the whole parse, leaving result.value
                        // holding whatever items were added before it.
                        return 10011;
                    }
                }
                // The item joins the record list only after every field in it was read.
                object.record.add(item);
            }
            // An empty "field" array still succeeds, giving one item with no fields.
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
            
            // Without a "records" node under the document root, nothing is read and the code is
            // 10011.
            Node ndRecords = XmlHelper.getFirstNode(root, "records");
            if (ndRecords == null) {
                err = 10011;
            } else {
                // Each child of "records" becomes one item, and each child of that record becomes
                // one field built from its "name" and "value" text.
                for (Node ndRecord = ndRecords.getFirstChild(); ndRecord != null; ndRecord = XmlHelper.getNextSibling(ndRecord)) {
                    TRet_Violation_Query2Violation.TItem item = new TRet_Violation_Query2Violation.TItem();
                    for (Node ndField = ndRecord.getFirstChild(); ndField != null; ndField = XmlHelper.getNextSibling(ndField)) {
                        TRet_Violation_Query2Violation.field fld = new TRet_Violation_Query2Violation.field();
                        fld.f_name = XmlHelper.getTextContent(ndField, "name");
                        fld.f_value = XmlHelper.getTextContent(ndField, "value");
                        item.fields.add(fld);
                    }
                    object.record.add(item);
                }
                // Success is reported even when "records" has no children, leaving the record list
                // empty.
                err = 1;
            }
        }
        
        return err;
    }
}
