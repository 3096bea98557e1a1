/*
 * Groups view ids into static int arrays, one for each part of a list item: primary, extended,
 * secondary, tertiary and single. The arrays are public and final, but any caller can still change
 * their elements. R.id.ckbox_select appears in both the extended and the tertiary arrays. The
 * extended array ends with three literal ints instead of R.id references.
 */
package com.autonavi.cvc.app.aacgas;

public final class AttrIds {

    /**
     * listitem 的attr 第一部分
      */
    public final static int[] attrIdsPrimary = {
            R.id.tv_primary_title,
            R.id.tv_primary_right,
            R.id.tv_primary_left1,
            R.id.tv_primary_left2
    };

    /**
     * listitem 的attr 扩展属性标记
     */
    public final static int[] attrIdsExtended = new int[]{
            R.id.ckbox_select,
            R.id.tv_icon_text,
            R.id.iv_select,
            R.id.tv_select_right1,
            R.id.tv_select_right2,
            2130771973,
            2130771974,
            2130771975
    };
    /**
     * listitem 的attr 第II部分
     */
    public final static int[] attrIdsSecondary = {
            R.id.tv_secondary_top_right1,
            R.id.tv_secondary_top_right2,
            R.id.tv_secondary_button1,
            R.id.tv_secondary_icon
    };

    /**
     * listitem 的attr 第III部分
     */
    public final static int[] attrIdsTertiary =
    {
        R.id.ckbox_select,    //共有属性
        R.id.tv_tertiary_icon,
        R.id.tv_tertiary_text1,
        R.id.tv_tertiary_text2
   };

    /**
     * listitem 的attr 单项
     */

    public final static int[] attrIdsSingle =
    {
        R.id.tv_single_icon
    };
}
