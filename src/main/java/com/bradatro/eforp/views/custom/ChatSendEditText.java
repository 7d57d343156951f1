/*
 * Turns [name] tokens into icons whenever plain text is set on this input field.
 */
package com.bradatro.eforp.views.custom;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bradatro.eforp.utils.Utils;

/**
 * 聊天输入框：设置的纯文字中的[表情名]显示为表情图片
 */
public class ChatSendEditText extends EditText {

	public ChatSendEditText(Context context) {
		super(context);
	}

	public ChatSendEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Text that is already Spanned is passed through, so text that already carries icons is
		// not parsed again. Text without "[" skips the conversion.
		if (text != null && !(text instanceof Spanned) && text.toString().contains("[")) {
			text = Utils.textViewInsertIcon(this, text.toString(), 1);
		}
		super.setText(text, type);
	}
}
