/*
 * Builds rounded, filled or stroked GradientDrawable backgrounds whose colors are parsed with
 * Color.parseColor from strings returned by ColorResources.getColor or
 * RequestPayloadHelper.decode. Where corners are in dp, DensityUtils.dpToPx converts them. Every
 * builder is static, shares no state and returns a fresh drawable, so callers may change the
 * result freely. decodeString is separate: it transforms a string by XORing each character.
 * Color.parseColor throws IllegalArgumentException when a supplied string is not a recognised
 * color.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.welnovia.lib.utils.ColorResources;
import com.solrolor.lib.RequestPayloadHelper;

public class DrawableFactory
{
	/**
	 * Fill with 3 dp corners, converted using the given context's display density.
	 */
	public static GradientDrawable buildSmallFilledDrawable(Context context)
	{
		int color = Color.parseColor(ColorResources.getColor(""));
		int cornerRadius = DensityUtils.dpToPx(context, 3.0f);

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(cornerRadius);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}
	
	/**
	 * Same shape as buildSmallFilledDrawable, but the dp value is converted by the dpToPx overload
	 * that takes no Context, and the fill comes from RequestPayloadHelper.decode.
	 */
	public static GradientDrawable buildPlainSmallDrawable()
	{
		int cornerRadius = DensityUtils.dpToPx(3.0f);
		int strokeColor = Color.parseColor(ColorResources.getColor(""));
		int color = Color.parseColor(RequestPayloadHelper.decode(""));

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(cornerRadius);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}

	/**
	 * Walks from the last character to the first, XORing characters with two alternating
	 * constants. The last character and every second one before it use 0x51, and the rest use
	 * 0x70. For a length-3 string, indices 2 and 0 use 0x51 and index 1 uses 0x70. A non-String
	 * argument throws ClassCastException. An empty string returns empty because the loop never
	 * runs.
	 */
	public static String decodeString(Object t)
		{
			String str = (String) t;
			int len = str.length();
			char[] d = new char[len];
			int c = len - 1;
			int t_ = c;
			while(t_ >= 0)
				{
					d[c] = (char)(str.charAt(c) ^ 0x51);
					t_--;
					c--;
					// Stops an odd-length string from indexing -1 on the second step. For length
					// 1, index 0 is written, t_ becomes -1 and the loop exits here.
					if(t_ < 0)
					break;
					d[c] = (char)(str.charAt(c) ^ 0x70);
					t_--;
					c--;
				}
			return new String(d);
		}
	/**
	 * 1-pixel stroke only, with no fill and square corners.
	 */
	public static GradientDrawable buildStrokeDrawable()
	{
		int color = Color.parseColor(ColorResources.getColor(""));
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(1, color);
		return gradientDrawable;
	}
	/**
	 * 7 dp corners with a fill and no stroke.
	 */
	public static GradientDrawable buildCornerFilledDrawable()
	{
		int cornerRadius = DensityUtils.dpToPx(7.0f);
		int color = Color.parseColor(RequestPayloadHelper.decode(""));
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(cornerRadius);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}

	/**
	 * 5 dp corners combining a fill and a 1-pixel border.
	 */
	public static GradientDrawable buildTaggedDrawable(Context context)
	{
		int fillColor = Color.parseColor(RequestPayloadHelper.decode(""));
		int cornerRadius = DensityUtils.dpToPx(context, 5.0f);
		int strokeColor = Color.parseColor(ColorResources.getColor(""));

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(cornerRadius);
		gradientDrawable.setColor(fillColor);
		gradientDrawable.setStroke(1, strokeColor);
		return gradientDrawable;
	}

	/**
	 * Outline of 1 pixel with no fill; the radius 10 is in raw pixels, not dp.
	 */
	public static GradientDrawable buildOutlineOnlyDrawable()
	{
		int color = Color.parseColor(RequestPayloadHelper.decode(""));

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(1, color);
		gradientDrawable.setCornerRadius(10);
		return gradientDrawable;
	}


	/**
	 * 3-pixel stroke with no fill; ImageGridAdapter uses it to mark the selected cell.
	 */
	public static GradientDrawable buildThickStrokeDrawable()
	{
		int color = Color.parseColor(RequestPayloadHelper.decode(""));

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(3, color);
		return gradientDrawable;
	}

	/**
	 * 2-pixel border, 10-pixel corners and a fill.
	 */
	public static GradientDrawable buildBorderedDrawable()
	{
		int strokeColor = Color.parseColor(ColorResources.getColor(""));
		int fillColor = Color.parseColor(RequestPayloadHelper.decode(""));

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(2, strokeColor);
		gradientDrawable.setCornerRadius(10);
		gradientDrawable.setColor(fillColor);
		return gradientDrawable;
	}

	/**
	 * Sets only the corner radius (5 dp); no color or stroke is applied.
	 */
	public static GradientDrawable buildRoundedDrawable(Context context)
	{
		int cornerRadius = DensityUtils.dpToPx(context, 5.0f);

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(cornerRadius);
		return gradientDrawable;
	}
	
	
	/**
	 * 1-pixel border, 10-pixel corners and a fill.
	 */
	public static GradientDrawable buildDefaultDrawable()
	{
		int color = Color.parseColor(ColorResources.getColor(""));
		int fillColor = Color.parseColor(RequestPayloadHelper.decode(""));

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(1, color);
		gradientDrawable.setCornerRadius(10);
		gradientDrawable.setColor(fillColor);
		return gradientDrawable;
	}
}
