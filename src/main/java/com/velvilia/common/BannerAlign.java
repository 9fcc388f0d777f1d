/*
 * Selects the screen edge that banner ads are pinned to, top or bottom.
 */
package com.velvilia.common;

public enum BannerAlign {
    ALIGN_TOP,
    ALIGN_BOTTOM,
}
