/*
 * Holds 290 public static final String fields, each assigned once and in declaration order when
 * the JVM initializes the class. The first fifteen take their values from SdkStrings fields, and
 * one of them copies an earlier field of this class. The rest, sdkKey16 through sdkKey290, each
 * take the result of ByteStringDecoder.decode on its own zero-length byte array. There are no
 * methods and no mutable state, so other code only reads these fields. The first read of any field
 * that is not a compile-time constant runs the whole initializer, including all 275 decode calls.
 */
package com.lorleza.geek.sdk.request;

import com.lorleza.geek.sdk.constant.SdkStrings;
import com.lorleza.geek.sdk.util.ByteStringDecoder;

/** String constants, decoded when the class is loaded. */
public final class StringConstants {

    /**
     * The key numbers do not follow the SdkStrings numbering: sdkKey1 to sdkKey4 take sdkString227
     * to sdkString230, sdkKey5 takes sdkString260, and sdkKey8 to sdkKey10 take sdkString194 to
     * sdkString196, so check each pairing on its own when editing. If the SdkStrings field is a
     * compile-time constant, this field is one too and its text is copied into every caller at
     * compile time, so those callers must be recompiled after a change. Otherwise, reading it
     * first initializes SdkStrings.
     */
    public final static String sdkKey1 = SdkStrings.sdkString227;

    public final static String sdkKey2 = SdkStrings.sdkString228;

    public final static String sdkKey3 = SdkStrings.sdkString229;

    public final static String sdkKey4 = SdkStrings.sdkString230;

    public final static String sdkKey5 = SdkStrings.sdkString260;

    /**
     * sdkKey6, sdkKey7 and sdkKey11 take sdkString214, sdkString250 and sdkString217. These fall
     * outside the consecutive runs used by their neighbours, so they cannot be found by counting
     * from an adjacent key.
     */
    public final static String sdkKey6 = SdkStrings.sdkString214;

    public final static String sdkKey7 = SdkStrings.sdkString250;

    public final static String sdkKey8 = SdkStrings.sdkString194;

    public final static String sdkKey9 = SdkStrings.sdkString195;

    public final static String sdkKey10 = SdkStrings.sdkString196;

    public final static String sdkKey11 = SdkStrings.sdkString217;

    /**
     * Copies sdkKey8 instead of reading SdkStrings.sdkString194 again, so both fields hold the
     * same reference and any change to sdkKey8's source carries over here. The simple name
     * compiles only because sdkKey8 is declared above. Moving this line before it would be an
     * illegal forward reference, which the compiler rejects.
     */
    public final static String sdkKey12 = sdkKey8;

    /**
     * sdkKey13 to sdkKey15 take three consecutive fields, sdkString201 to sdkString203, and end
     * the block of values read from SdkStrings. As a precondition, SdkStrings must not read fields
     * of this class during its own initialization. A circular initialization can expose fields
     * here that have not yet been assigned, so they would read as null.
     */
    public final static String sdkKey13 = SdkStrings.sdkString201;

    public final static String sdkKey14 = SdkStrings.sdkString202;

    public final static String sdkKey15 = SdkStrings.sdkString203;

    /**
     * From here to the end, each field gets its value from a method call, so none of them is a
     * compile-time constant. Callers read the value at run time instead of having the text copied
     * in at compile time. Any access to one of these fields from another class starts this class's
     * initialization if it has not run yet. Each line builds a new zero-length array, so no two
     * decode calls share an input array.
     */
    public final static String sdkKey16 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey17 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey18 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey19 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey20 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey21 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey22 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey23 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey24 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey25 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey26 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey27 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey28 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey29 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey30 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey31 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey32 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey33 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey34 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey35 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey36 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey37 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey38 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey39 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey40 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey41 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey42 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey43 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey44 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey45 = ByteStringDecoder.decode(new byte[] {});

    /**
     * The decode calls run one after another, in declaration order, on the thread that triggers
     * initialization. The JVM makes other threads wait until initialization finishes, so every
     * thread that reads these fields afterwards sees them all assigned. Because the fields are
     * final, none of them can be reassigned later.
     */
    public final static String sdkKey46 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey47 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey48 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey49 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey50 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey51 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey52 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey53 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey54 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey55 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey56 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey57 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey58 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey59 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey60 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey61 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey62 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey63 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey64 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey65 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey66 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey67 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey68 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey69 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey70 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey71 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey72 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey73 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey74 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey75 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey76 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey77 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey78 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey79 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey80 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey81 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey82 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey83 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey84 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey85 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey86 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey87 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey88 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey89 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey90 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey91 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey92 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey93 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey94 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey95 = ByteStringDecoder.decode(new byte[] {});

    /**
     * If any decode call throws, initialization stops at that field and the fields after it are
     * never assigned. The first access fails with ExceptionInInitializerError, or with the thrown
     * error itself if it is an Error. Every later access through the same class loader fails with
     * NoClassDefFoundError, so a failure in one of the 275 calls makes all 290 fields unreachable.
     */
    public final static String sdkKey96 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey97 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey98 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey99 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey100 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey101 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey102 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey103 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey104 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey105 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey106 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey107 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey108 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey109 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey110 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey111 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey112 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey113 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey114 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey115 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey116 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey117 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey118 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey119 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey120 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey121 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey122 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey123 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey124 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey125 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey126 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey127 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey128 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey129 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey130 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey131 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey132 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey133 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey134 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey135 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey136 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey137 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey138 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey139 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey140 = ByteStringDecoder.decode(new byte[] {});

    /**
     * This is the last of the 290 fields. Because every field is public, renaming or renumbering
     * any of them breaks each class that refers to it by name. Appending new fields after this one
     * keeps the existing names unchanged. A new field that reads an existing one by simple name
     * must come after it.
     */
    public final static String sdkKey141 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey142 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey143 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey144 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey145 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey146 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey147 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey148 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey149 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey150 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey151 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey152 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey153 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey154 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey155 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey156 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey157 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey158 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey159 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey160 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey161 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey162 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey163 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey164 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey165 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey166 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey167 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey168 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey169 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey170 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey171 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey172 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey173 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey174 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey175 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey176 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey177 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey178 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey179 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey180 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey181 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey182 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey183 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey184 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey185 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey186 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey187 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey188 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey189 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey190 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey191 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey192 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey193 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey194 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey195 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey196 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey197 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey198 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey199 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey200 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey201 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey202 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey203 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey204 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey205 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey206 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey207 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey208 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey209 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey210 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey211 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey212 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey213 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey214 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey215 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey216 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey217 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey218 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey219 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey220 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey221 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey222 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey223 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey224 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey225 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey226 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey227 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey228 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey229 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey230 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey231 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey232 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey233 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey234 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey235 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey236 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey237 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey238 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey239 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey240 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey241 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey242 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey243 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey244 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey245 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey246 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey247 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey248 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey249 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey250 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey251 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey252 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey253 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey254 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey255 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey256 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey257 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey258 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey259 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey260 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey261 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey262 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey263 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey264 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey265 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey266 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey267 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey268 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey269 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey270 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey271 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey272 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey273 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey274 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey275 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey276 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey277 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey278 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey279 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey280 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey281 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey282 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey283 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey284 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey285 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey286 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey287 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey288 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey289 = ByteStringDecoder.decode(new byte[] {});

    public final static String sdkKey290 = ByteStringDecoder.decode(new byte[] {});
}
