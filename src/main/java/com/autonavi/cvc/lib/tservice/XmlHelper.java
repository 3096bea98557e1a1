/*
 * Reads values out of DOM trees and maps XML onto plain objects by reflection, in both directions.
 * getFirstNode walks child elements by name, and the typed getTextContent overloads parse the
 * concatenated text of the found node or fall back to a default. fillObject writes each child
 * element into a field named f_ plus the element name, recursing for nested objects. genXML emits
 * one element per f_ field, escaping strings with XmlTranscoding.
 */
package com.autonavi.cvc.lib.tservice;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Xml转换辅助工具
 */
public class XmlHelper {

	final static public int ERR_OK = 0;
	final static public int ERR_NULL = 10;				// 参数错误
	final static public int ERR_ACCESS_DENY = 20;		// 无权访问

	/**
	 * Each path segment picks the first child with that name, and only that child is searched
	 * further. So for a/b, a first <a> without <b> yields null even if a later <a> has one.
	 * Backslashes count as separators, and a missing segment returns null.
	 */
	static public Node getFirstNode(Node node, String path){
		if(node == null)
			return null;
		String []arr = path.replace('\\', '/').split("/");
		
		Node _node = node;
		for(int i = 0, size = arr.length; i < size; ++i){
			String nodeName = arr[i];
			_node = _node.getFirstChild();
			
			for(; _node != null; _node = getNextSibling(_node)){
				String name = _node.getNodeName();
				if(name.equals(nodeName)){
					break;
				}
			}

			if(_node == null)
				break;
		}
		return _node;
	}
	
	/** 依据属性名获取属性 */
	static public String getAttribute(Node node, String attr){
		// A null node, a node without attributes, or a missing attribute all give an empty string,
		// so callers cannot tell these apart from an empty value.
		if(node == null)
			return "";
		NamedNodeMap attrs = node.getAttributes();
		if(attrs == null)
			return "";
		Node attrNode = attrs.getNamedItem(attr);
		if(attrNode == null)
			return "";

		return attrNode.getNodeValue();
	}
	
	static public int getTextContent(Node node, String path, int defaultValue){
		Node _node = getFirstNode(node, path);
		
		int ret = defaultValue;
		
		if(_node != null){
			String temp = getTextContent(_node);
			try{
				// parseInt does not trim, so text such as " 42" falls back to the default, as does
				// a missing node.
				ret = Integer.parseInt(temp);
			}
			catch(Exception e){}
		}
		
		return ret;
	}
	
	static public long getTextContent(Node node, String path, long defaultValue){
		Node _node = getFirstNode(node, path);
		
		long ret = defaultValue;
		
		if(_node != null){
			String temp = getTextContent(_node);
			try{
				// Same fallback as the int overload: a missing node, surrounding whitespace or a
				// value outside long's range returns the default.
				ret = Long.parseLong(temp);
			}
			catch(Exception e){}
		}
		
		return ret;
	}
	
	static public double getTextContent(Node node, String path, double defaultValue){
		Node _node = getFirstNode(node, path);
		
		double ret = defaultValue;
		
		if(_node != null){
			String temp = getTextContent(_node);
			try{
				ret = Double.parseDouble(temp);
			}
			catch(Exception e){}
		}
		
		return ret;		
	}
	
	// 文本与默认值相反时才取反，否则返回默认值
	static public boolean getTextContent(Node node, String path, boolean defaultValue){
		Node _node = getFirstNode(node, path);
		
		boolean ret = defaultValue;
		
		if(_node != null){
			String temp = getTextContent(_node);
			// Example: with default false, text TRUE gives true, while text yes or 1 gives false.
			if(temp.equalsIgnoreCase(Boolean.toString(!ret))){
				ret = !ret;
			}
		}
		
		return ret;
	}	
	
	static public int getTextContent(Node node, int defaultValue){		
		int ret = defaultValue;
		
		String temp = getTextContent(node);
		try{
			ret = Integer.parseInt(temp);
		}
		catch(Exception e){}
		
		return ret;
	}
	
	static public String getTextContent(Node node, String path){
		Node _node = getFirstNode(node, path);
		return (_node == null)? "" : getTextContent(_node);
	}
	
	static public Node getNextSibling(Node node) 
	{ 
		Node res = null; 		
		try {
			// Any exception from the DOM call, including one from a null node, yields null.
			res = node.getNextSibling();
		} 
		catch(Exception e) {} 
		return res; 
	} 	
	
	static public String getTextContent(Node node) 
	{ 
		String res = ""; 		
		// Text also covers CDATA sections, while comments are not Text and add nothing. Example:
		// <a>x<b>y</b>z</a> gives xyz, in document order.
		if( node instanceof Text ) {
			res = ((Text) node).getData(); 
		}
		for( Node child = node.getFirstChild(); child != null; child = getNextSibling(child) ) {
			res += getTextContent(child); 
		}
		return res; 
	} 
	
	/**
	 * 根据xml填充bean数据
	 * @param node
	 * 			xml结点
	 * @param object
	 * 			bean
	 * @return 错误码
	 */
	static public int fillObject(Node node, Object object) 
	{
		if (object == null ) {
			return ERR_NULL;
		}
		if (node == null ) {
			return ERR_NULL;
		}
		Class<?> objClass = object.getClass();
				
		// Text and comment children are visited too, but their node names begin with #, so f_#text
		// never names a Java field and they are skipped.
		for(Node child = node.getFirstChild(); child != null; child = getNextSibling(child)) {
			// Text is collected before the field lookup, for every child, including those that
			// match no field.
			String content = getTextContent(child);

			Field field = null;
			boolean hasField = true;
			try{
				// Only fields declared on the object's own class match; when an element name
				// repeats, each later one overwrites the value set by the earlier.
				field = objClass.getDeclaredField("f_" + child.getNodeName());
			}
			catch(SecurityException e){
				return ERR_ACCESS_DENY;
			}
			catch(NoSuchFieldException e){
				hasField = false;
			}
			
			if(field == null){
				hasField = false;
			}
			
			if(!hasField)
				continue;
			
			Class<?> fieldClass = field.getType();
			
			if(fieldClass.equals(String.class)){
				try{
					field.set(object, content);
				}
				catch(Exception e){}
				continue;
			}

			else if(fieldClass.equals(Integer.class) || fieldClass.equals(Integer.TYPE)){
				try{
					// valueOf does not trim, so indented numeric text leaves the field unchanged,
					// as does any parse failure.
					field.set(object, Integer.valueOf(content));
				}
				catch(Exception e){}
				continue;
			}
			else if(fieldClass.equals(Long.class) || fieldClass.equals(Long.TYPE)){
				try{
					field.set(object, Long.valueOf(content));
				}
				catch(Exception e){}
				continue;
			}
			
			else if(fieldClass.equals(Double.class) || fieldClass.equals(Double.TYPE)){
				try{
					field.set(object, Double.valueOf(content));
				}
				catch(Exception e){}
				continue;
			}
			
			else if(fieldClass.equals(Float.class) || fieldClass.equals(Float.TYPE)){
				try{
					field.set(object, Float.valueOf(content));
				}
				catch(Exception e){}
				continue;
			}
			
			else if(fieldClass.equals(Boolean.class) || fieldClass.equals(Boolean.TYPE)){
				try{
					// Any text other than true, in any letter case, sets false rather than keeping
					// the old value.
					field.set(object, Boolean.valueOf(content));
				}
				catch(Exception e){}
				continue;
			}
			
			else if(fieldClass.equals(Short.class) || fieldClass.equals(Short.TYPE)){
				try{
					field.set(object, Short.valueOf(content));
				}
				catch(Exception e){}
				continue;
			}
			
			else{
				try{
					// Other types need a no-argument constructor; the child element itself is
					// filled into the new instance, which is attached only on ERR_OK.
					Object subObj = fieldClass.newInstance();
					if(fillObject(child, subObj) == ERR_OK){
						field.set(object, subObj);
					}
				}
				catch(Exception e){}
				continue;
			}
			
		}
		
		return ERR_OK;
	}
	
	/**
	 * 根据xml填充bean List
	 * @param node
	 * 			xml结点
	 * @param list
	 * @return 错误码
	 */
	@SuppressWarnings("unchecked")
	static public int fillObjects(Node node, List<?> list, Class<?> cls){
		if(node == null || list == null || cls == null)
			return ERR_NULL;

		// Every element child creates a new instance; with no fields matched the fill still returns
		// ERR_OK, so such empty beans are added too. Text nodes between elements are skipped.
		for(Node child = node.getFirstChild(); child != null; child = getNextSibling(child)){
			if(child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			try{				
				Object subObj = cls.newInstance();
				
				if(fillObject(child, subObj) == ERR_OK){
					((List<Object>)list).add(subObj);
				}
			}
			catch(Exception e){
			}
		}
		
		return ERR_OK;
	}
	
	
	
	/**
	 * 根据xml填充HashMap
	 * @param node
	 * 			xml结点
	 * @param object
	 * 			bean
	 */
	
	@SuppressWarnings("unchecked")
	static public void getHashMap(@SuppressWarnings("rawtypes") HashMap map,Node node, Object object) 
	{
		// The node's name is the key, so a second node with the same name replaces the first
		// entry; the bean itself is what gets stored.
		String nodename = node.getNodeName();
		if(fillObject(node,object)== ERR_OK){
			map.put(nodename, object);
		}
	
	}
	

   
	/**
	 * 根据xml填充TreeMap
	 * @param node
	 * 			xml结点
	 * @param object
	 * 			bean
	 * @return
	 */
	
	@SuppressWarnings("unchecked")
	static public TreeMap getTreeMap(@SuppressWarnings("rawtypes") TreeMap map,Node node, Object object) 
	{
		// Same as getHashMap, but returns the map it was given, with keys kept in sorted name
		// order by the TreeMap.
		String nodename = node.getNodeName();
		if(fillObject(node,object)== ERR_OK){
			map.put(nodename, object);
		}
		return map;
	}
	/**
	 * 将bean生成XML字符串，支持bean内部的对象成员
	 * @param object
	 * @param xmlStr
	 * @return
	 */
	
	static public boolean genXML(Object object, StringBuilder xmlStr){
		Class<?> objClass = object.getClass();
		// Element order follows getDeclaredFields, which the JVM does not promise to be
		// declaration order.
		Field[] Fields = objClass.getDeclaredFields();
		for(Field field : Fields){
			// Needed so private f_ fields can be read; reads that still fail skip just that field.
			field.setAccessible(true);
			Class<?> fieldClass = field.getType();
			if(!field.getName().startsWith("f_"))
				continue;			
			String fieldName = field.getName().substring(2);
			if(fieldClass.equals(String.class)){
				// A null String field is written as the text null.
				try {
					// Values are escaped with XmlTranscoding.
					xmlStr.append(String.format("<%s>%s</%s>\n", fieldName, XmlTranscoding(String.valueOf(field.get(object))), fieldName));
				} catch (Exception e) {
				}
				continue;
			}else if(fieldClass.equals(Integer.class) || fieldClass.equals(Integer.TYPE)){
				try {
					xmlStr.append(String.format("<%s>%d</%s>\n", fieldName, field.get(object), fieldName));
				} catch (Exception e) {
				}
				continue;
			}else if(fieldClass.equals(Long.class) || fieldClass.equals(Long.TYPE)){
				try {
					xmlStr.append(String.format("<%s>%d</%s>\n", fieldName, field.get(object), fieldName));
				} catch (Exception e) {
				}
				continue;
			}
			else if(fieldClass.equals(Double.class) || fieldClass.equals(Double.TYPE)){
				try {
					// %f prints six decimals, so 1.5 becomes 1.500000.
					xmlStr.append(String.format("<%s>%f</%s>\n", fieldName, field.get(object), fieldName));
				} catch (Exception e) {
				}
				continue;
			}
			else if(fieldClass.equals(Float.class) || fieldClass.equals(Float.TYPE)){
				try {
					xmlStr.append(String.format("<%s>%f</%s>\n", fieldName, field.get(object), fieldName));
				} catch (Exception e) {
				}
				continue;
			}else if(fieldClass.equals(Boolean.class) || fieldClass.equals(Boolean.TYPE)){
				try {
					xmlStr.append(String.format("<%s>%b</%s>\n", fieldName, field.get(object), fieldName));
				} catch (Exception e) {
				}
				continue;
			}
			else if(fieldClass.equals(Short.class) || fieldClass.equals(Short.TYPE)){
				try {
					xmlStr.append(String.format("<%s>%d</%s>\n", fieldName, field.get(object), fieldName));
				} catch (Exception e) {
				}
				continue;
			}
			else{
				try {  
	                // A null nested object is left out, so no tag is left open.
	                if (field.get(object) == null)
	                    continue;
	                xmlStr.append(String.format("<%s>\n", fieldName));  
	                // Nested fields are written between the opening and closing tags of the
	                // field's name; an exception here returns false with the partial output
	                // already appended.
	                genXML(field.get(object), xmlStr);  
	                xmlStr.append(String.format("</%s>\n", fieldName));  
	            } catch (Exception e) {           
	                e.printStackTrace();
	                return false;
	            }
			}
		}	
		return true;
	}
	
	/**
	 * xml转义
	 * @param xmlStr
	 * @return
	 */
	static public String XmlTranscoding(String xmlStr){
		// & is replaced first so the entities added by the later steps are not escaped again: <
		// becomes &lt;, not &amp;lt;.
		return xmlStr.replaceAll("&", "&amp;")
					.replaceAll("<", "&lt;")
					.replaceAll(">", "&gt;")
					.replaceAll("'", "&apos;")
					.replaceAll("\"", "&quot;");
	}
}
