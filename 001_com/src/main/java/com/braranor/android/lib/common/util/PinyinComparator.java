package com.braranor.android.lib.common.util;

/**
 * The checkin lists' name for the letter order of SortModels: A to Z, the "#" section last (as
 * SpellComparator).
 */
public class PinyinComparator extends SpellComparator {
}
