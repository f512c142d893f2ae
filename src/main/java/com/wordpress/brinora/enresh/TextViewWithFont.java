/*
 * A TextView that loads BRoya.ttf from assets and applies it in each of its three constructors.
 * The three constructors cover creation from code and inflation from XML layouts, with or without
 * a default style.
 */
package com.wordpress.brinora.enresh;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithFont extends TextView {

	
	public TextViewWithFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "BRoya.ttf");
		this.setTypeface(tf);
	}

	public TextViewWithFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "BRoya.ttf");
		this.setTypeface(tf);
	}

	public TextViewWithFont(Context context) {
		super(context);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "BRoya.ttf");
		this.setTypeface(tf);
	}
}
