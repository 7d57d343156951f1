/*
 * Orders address book entries by their sort letters in three rank groups.
 */
package com.bradatro.eforp.utils;

import com.lanlatia.addressbook.AddBookPo;

import java.util.Comparator;

/**
 * 按拼音首字母排序："@"和"☆"在最前，"#"在最后
 */
public class PinyinComparator implements Comparator<AddBookPo> {

	@Override
	public int compare(AddBookPo o1, AddBookPo o2) {
		// Compares rank groups first, then the sort letters as strings; "#" against "A" gives 2-1,
		// so "#" sorts after.
		return rank(o1.getSortLetters()) != rank(o2.getSortLetters())
				? rank(o1.getSortLetters()) - rank(o2.getSortLetters())
				: String.valueOf(o1.getSortLetters()).compareTo(String.valueOf(o2.getSortLetters()));
	}

	private int rank(String letter) {
		if ("@".equals(letter) || "☆".equals(letter)) {
			return 0;
		}
		if ("#".equals(letter)) {
			return 2;
		}
		return 1;
	}
}
