/*
 * Orders chat messages oldest first by their send time string, breaking ties by ID.
 */
package com.bradatro.eforp.sqlite;

import com.lanlatia.chat.ChatMessage;

import java.util.Comparator;

/**
 * 聊天记录按发送时间（yyyy-MM-dd HH:mm:ss）升序，时间相同按ID
 */
public class MyComparator implements Comparator<ChatMessage> {

	@Override
	public int compare(ChatMessage lhs, ChatMessage rhs) {
		// A null send time becomes "" and sorts before every timestamp.
		String l = lhs.getSENDTIME() == null ? "" : lhs.getSENDTIME();
		String r = rhs.getSENDTIME() == null ? "" : rhs.getSENDTIME();
		int result = l.compareTo(r);
		return result != 0 ? result : lhs.getID() - rhs.getID();
	}
}
