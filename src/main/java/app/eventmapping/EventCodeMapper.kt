/*
 * Translates integer event codes into result codes with one when expression; several event codes
 * share a result, and any unlisted code gives null.
 */
package app.eventmapping

/**
 * Maps event integer codes to result codes.
 * Unmapped codes return null.
 */
object EventCodeMapper {

    @JvmStatic
    fun mapEventCode(eventCode: Int): Int? = when (eventCode) {
        1, 29 -> 304
        2, 3, 13, 14, 15 -> 322
        4, 27 -> 333
        5, 30 -> 320
        6 -> 321
        7 -> 302
        8 -> 319
        9 -> 301
        10 -> 317
        11 -> 310
        12 -> 311
        16, 17, 18, 19, 28 -> 331
        20, 21, 22, 23 -> 337
        24 -> 407
        25 -> 326
        26 -> 338
        31 -> 409
        32, 33, 35 -> 301
        34 -> 301
        36 -> 302
        37 -> 316
        38 -> 302
        39 -> 331
        // Every code from 1 to 39 is mapped, and 100 is the only code outside that range, so 0 or
        // 40, for example, returns null.
        100 -> 339
        else -> null
    }
}
