/*
 * Five public static int arrays of resource attribute identifiers, grouped into separate sets. The
 * class is abstract and has no other members, so it is only read through these constants.
 */
package app.attrs;

public abstract class AttrIds {
    public static final int[] attrSetB = {2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214};
    public static final int[] attrSetA = {16843173, 16843551, 16844359, 2130968669, 2130969312};
    public static final int[] attrSetC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969206, 2130969215, 2130969216, 2130969217, 2130969946};
    public static final int[] attrSetD = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrSetE = {16843173, 16844052};
}
