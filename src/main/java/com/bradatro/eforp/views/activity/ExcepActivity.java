/*
 * Shows the excep_ac layout and looks up its text view but sets no text.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bradatro.board.R;

public class ExcepActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.excep_ac);
		TextView view = (TextView) findViewById(R.id.txt);
	}

}
