/*
 * Supplies fixed strings by passing a string literal to
 * UCCommonXor8Provider.getNormalStrByDecryptXOR8 and returning what it gives back. The class has
 * no fields and caches nothing, so every call runs the provider again, and the methods can be
 * called in any order.
 */
package app.secure;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

public class SecureStrings {
    public static final String decryptConstantA() {
        // This literal starts with B's literal. C and E likewise extend D and F, and both end with
        // H's literal.
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&fmizem&{mz~mz&gxxg{mz~akmjqixxkglm");
    }
    public static final String decryptConstantB() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&fmizem&{mz~mz&gxxg{mz~akm");
    }
    public static String decryptConstantC() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&fmizem&iald&AI{c[aofafJqIxxKglm");
    }
    public static String decryptConstantD() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&fmizem&iald&AI{c[aofaf");
    }
    public static String decryptConstantE() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&fmizem&iald&AI{c\\gcmfJqIxxKglm");
    }
    public static String decryptConstantF() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&fmizem&iald&AI{c\\gcmf");
    }
    public static String decryptConstantG() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&fmizem&iald&AKiddJikc");
    }
    public static String decryptConstantH() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("IxxKglm");
    }
    public static String decryptConstantI() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kgf|mf|2''kge&gxxg&{mz~akm&ikkg}f|&|gcmfxzg~almz");
    }
    public static final String decryptConstantJ() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kgf|mf|2''kge&gxxg&}{mzkmf|mz&ikkg}f|afng");
    }
    public static final String decryptConstantK() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&{mdmk|&ikkg}f|");
    }
    public static final String decryptConstantL() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf");
    }
    public static final String decryptConstantM() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&{mz~akm&ikkg}f|&}xli|mikkg}f|afngzmkma~mz");
    }
}
