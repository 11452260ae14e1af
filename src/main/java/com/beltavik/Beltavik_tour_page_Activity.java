package com.beltavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The tour: a few pages about the app (R.array.tour_pages), paged with Next; Done, or back, ends
 * it and returns to help when the String extra "beltavik_help" says help opened it.
 */
public class Beltavik_tour_page_Activity extends Activity {

	String[] pages;
	int page;
	TextView tour_text;
	Button tour_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_tour_page_layout);
		pages = getResources().getStringArray(R.array.tour_pages);
		tour_text = (TextView) findViewById(R.id.tour_text);
		tour_next = (Button) findViewById(R.id.tour_next);
		show();
		tour_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (page + 1 < pages.length) {
					page++;
					show();
				} else {
					onBackPressed();
				}
			}
		});
	}

	void show() {
		tour_text.setText(pages[page]);
		tour_next.setText(page + 1 < pages.length ? R.string.next : R.string.done);
	}

	@Override
	public void onBackPressed() {
		if ("help_activity".equals(getIntent().getStringExtra("beltavik_help"))) {
			startActivity(new Intent(getApplicationContext(), Beltavik_help_activity.class));
		}
		finish();
	}
}
