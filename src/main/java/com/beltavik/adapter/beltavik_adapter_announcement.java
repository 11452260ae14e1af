/*
 * Draws announcement rows from a list of string maps that supply the id, title, description, link,
 * date, image URL and image size. Each row sizes its image from the stored width and height and
 * shrinks it to fit the screen width less 70 dp. Picasso loads the image while a progress bar is
 * visible and hides the bar when loading succeeds. A tap on the image, the banner area, the
 * description or the date opens the row's link in a viewer through an ACTION_VIEW intent.
 */
package com.beltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltavik.Beltavik_ImageLoadedCallback;
import com.beltavik.Beltavik_MyTextView;
import com.beltavik.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class beltavik_adapter_announcement extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;
	/**
	 * This field is reassigned to the current row's map on each getView call; listeners read the
	 * link from the news_link view instead.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * Both typefaces are static, so each constructor call replaces them for all instances.
	 */
	public static Typeface font;
	public static Typeface DescriptionFont;

	public beltavik_adapter_announcement(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		font = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.Font));
		DescriptionFont = Typeface.createFromAsset(context.getAssets(),
				context.getResources().getString(R.string.DescriptionFont));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflate the layout according to the view type
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.beltavik_announcement_custom_layout, parent,
					false);
		}
		resultp = data.get(position);


		final Beltavik_MyTextView news_id = (Beltavik_MyTextView) convertView.findViewById(R.id.news_id); 	// news_id
		final Beltavik_MyTextView news_title = (Beltavik_MyTextView) convertView.findViewById(R.id.news_title);
		final TextView news_description = (TextView) convertView.findViewById(R.id.news_description);
		final Beltavik_MyTextView news_link = (Beltavik_MyTextView) convertView.findViewById(R.id.news_link); //news_link
		 final Beltavik_MyTextView news_date = (Beltavik_MyTextView) convertView.findViewById(R.id.news_date1); // news_date
		final ImageView news_image = (ImageView) convertView.findViewById(R.id.news_image); // news_image
		final LinearLayout banner_news_layout2 = (LinearLayout) convertView.findViewById(R.id.banner_news_layout2); 
		final FrameLayout progress_framelayout = (FrameLayout) convertView.findViewById(R.id.profress_framelayout1); 		
		
		// set the adapter number 
		news_id.setText(resultp.get("news_id")); 			   // news id
		news_description.setText(resultp.get("news_description")); // news_description
		news_link.setText(resultp.get("news_link"));
		news_date.setText(resultp.get("news_date"));
		news_title.setText(resultp.get("news_title"));
		news_description.setTypeface(DescriptionFont);
		


		// Both size entries must hold integer text; a missing or non-numeric value makes parseInt
		// throw NumberFormatException and the row fails to draw.
		final int width =  Integer.parseInt(resultp.get("news_image_width")); // news_image_width
		final int height =  Integer.parseInt(resultp.get("news_image_height"));
		
		// The cast requires the adapter to have been built with an Activity, even though the
		// constructor accepts any Context.
		Display presentDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		
		int screen_width = presentDisplay.getWidth();

		int screen_height = presentDisplay.getHeight();
		
		
		// At density 3, 70 dp is 210 px, so a 1080 px wide screen leaves 870 px.
		int available_width =(int) (screen_width - dpToPx(70));

		

		
		// Images wider than the space left are scaled down to available_width keeping their
		// aspect ratio
		if(available_width < width)
		{
			// Multiplies before dividing to keep precision: a 2000x1000 image with available_width
			// 870 gets 870 * 1000 / 2000 = 435. Here width exceeds available_width, so it is
			// never zero.
			int scaled_height = (available_width *height)/width;
			
			 news_image.getLayoutParams().width = available_width;
			 news_image.getLayoutParams().height = scaled_height;
		}
		else
		{
			 // Images that already fit keep their own pixel size and are never enlarged.
			 news_image.getLayoutParams().width = width;
			 news_image.getLayoutParams().height = height;
		}

		final ProgressBar progressBar;
		if (convertView != null) {
			progressBar = (ProgressBar) convertView
					.findViewById(R.id.news_ProgressBar);
			// The bar is shown on every bind, including recycled rows, and only the success
			// callback below hides it again.
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar = null;
		}

		// news_image
		final String imageUrl = resultp.get("news_image");
       
		// The text after the last "/" decides visibility: an empty URL or one ending in "/" gives
		// an empty name and hides the image. imageUrl must not be null.
		String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		
		
		if (fileName.length() != 0) {
			news_image.setVisibility(View.VISIBLE);
			progress_framelayout.setVisibility(View.VISIBLE);
			Picasso.with(context).load(imageUrl)
			.fit()
			.centerCrop()
					.into(news_image, new Beltavik_ImageLoadedCallback(
							progressBar) {
						@Override
						public void onSuccess() {
							if (progressBar != null) {
								progressBar.setVisibility(View.GONE);
							}
						}
					});
		} else {

			news_image.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			progress_framelayout.setVisibility(View.GONE);
			
		}
		
		
		
		// The banner, description and date forward their taps to the image, so the single handler
		// below opens the link.
		banner_news_layout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				news_image.performClick();
				
			}
		});

		news_description.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				news_image.performClick();
				
			}
		});
		news_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				news_image.performClick();
				
			}
		});
		
		news_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Rows with an empty link ignore taps.
				if (!news_link.getText().toString().equals("")) {

					String URL = news_link.getText().toString();

					// Any exception from parsing the URI or starting the viewer, such as no app to
					// handle it, is caught and ignored, so the tap does nothing.
					try {
						Uri uri = Uri.parse(URL);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					} catch (Exception e) {

					}

				}

			}
		});

		return convertView;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot get a row's map through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// Converts dp to px using a bucketed density factor
	public float dpToPx(int dp) {
		// Only one range test can match. For density 2.75 the factor is 2, so 70 dp becomes 140 px
		// rather than 192.5.
		float px = (float) 0;
		double deviceDensity = context.getResources()
				.getDisplayMetrics().density;
		if (deviceDensity >= 4.0) {
			px = (float) 4;
		}
		if (deviceDensity >= 3.0 && deviceDensity < 4.0) {
			px = (float) 3;
		}
		if (deviceDensity >= 2.0 && deviceDensity < 3.0) {
			px = (float) 2;
		}
		if (deviceDensity >= 1.5 && deviceDensity < 2.0) {
			px = (float) 1.5;
		}
		if (deviceDensity >= 1.0 && deviceDensity < 1.5) {
			px = 1;
		}

		if (deviceDensity < 1.0) {
			px = (float) 0.75;
		}
		return dp * px;
	}

}
