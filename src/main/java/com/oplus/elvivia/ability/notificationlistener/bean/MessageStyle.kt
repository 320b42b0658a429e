/*
 * Enumerates message styles, each carrying a fixed Int value from 2 through 9.
 */
package com.oplus.elvivia.ability.notificationlistener.bean

enum class MessageStyle(val value: Int) {
    STYLE_STANDARD(2),
    STYLE_MESSAGING(3),
    STYLE_BIG_TEXT(4),
    STYLE_INBOX(5),
    STYLE_BIG_PICTURE(6),
    STYLE_RED_PACKAGE(7),
    STYLE_VERIFY_CODE(8),
    STYLE_SEEDING_CARD(9),
}
