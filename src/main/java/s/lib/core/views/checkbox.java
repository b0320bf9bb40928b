package s.lib.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Toggle switch drawn as a 50x25 rounded track holding a circular thumb. The checked flag picks
 * the thumb's side and the track colours. Tapping the track flips the flag, notifies the optional
 * listener with the new value, then restyles. The boolean constructor sets the flag before init,
 * so the first draw already shows it.
 */
public class checkbox extends RelativeLayout {

	private final int offTrack = 0xFFB9B9B9;
	private final int offThumb = 0xFFF1F1F1;
	private final int onTrack = 0xFFFC8F03;
	private final int onThumb = 0xFFEABB00;
	private final int outlineColor = 0xFF3B3F27;
	private final int thumbColor = 0xFFFFFFFF;
	private final int thumbBorder = 0xFFEEEEEE;
	private final int thumbShadow = 0xFFCCCCCC;

	private RelativeLayout track = null;
	private RelativeLayout thumb = null;
	
	/**
	 * Initial state; must be set before init, as the boolean constructor does.
	 */
	private boolean checked = false;
	private CTL listener = null;

	public checkbox(Context context) {
		super(context);
		this.init();
	}

	public checkbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public checkbox(Context context, boolean bChecked) {
		super(context);
		this.checked = bChecked;
		this.init();
	}

	public checkbox setListener(CTL l) {
		this.listener = l;
		return this;
	}

	private void init() {
		basic.setDarkBackground(this);

		EasyView<checkbox> evThis = new EasyView<checkbox>(this).width(50).height(25);

		// Track (the rounded background)
		this.track = new RelativeLayout(this.getContext());
		// The track starts in the off colours; updateAppearance at the end of init applies the
		// real state.
		evThis.add(new EasyView<RelativeLayout>(this.track, offTrack, offThumb)
			.width(50).height(25).borderradius(25).border(outlineColor));

		RelativeLayout.LayoutParams lp_point = this.getPointLP();

		// Thumb (the circle indicator)
		this.thumb = new RelativeLayout(this.getContext());
		this.thumb.setLayoutParams(lp_point);
		new EasyView(this.thumb, thumbColor, thumbBorder)
			.borderradius(25).border(thumbShadow);

		this.track.addView(this.thumb);

		this.setupClickListener();
		this.updateAppearance();
	}

	private RelativeLayout.LayoutParams getPointLP()
	{
		// A 19x19 design-size thumb with 4-unit side margins, all scaled to the screen. With a
		// shorter side of 720, 19 becomes 42; both margins are scaled with scaleHeight.
		RelativeLayout.LayoutParams lp_point = new RelativeLayout.LayoutParams(basic.scaleWidth(this.getContext(),19), basic.scaleHeight(this.getContext(),19));
		lp_point.addRule(RelativeLayout.CENTER_VERTICAL);
		lp_point.setMargins(basic.scaleHeight(this.getContext(),4),0,basic.scaleHeight(this.getContext(),4),0);
		return lp_point;
	}

	private void setupClickListener() {
		this.track.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/**
	 * The listener sees the new value before the view is restyled.
	 */
	final void toggle()
	{	
		this.checked = !this.checked;

		if (this.listener != null) {
			this.listener.onCheckedChanged(this.checked);
		}

		this.updateAppearance();
	}

	/**
	 * Updates the visual appearance based on state
	 */
	private void updateAppearance()
	{
		// Fresh params on each call, so the previous side's ALIGN_PARENT rule does not carry over
		// into the new one.
		RelativeLayout.LayoutParams lp_point = this.getPointLP();
		EasyView ev = new EasyView(this.track);

		if (this.checked) {
			lp_point.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ev.background(onTrack, onThumb);
		} else {
			lp_point.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ev.background(offTrack, offThumb);
		}

		// Move the thumb and restyle the track
		this.thumb.setLayoutParams(lp_point);
		// Radius and outline are applied again after each background change.
		ev.borderradius(25).border(outlineColor);
	}

	// Optional listener
	public static abstract class CTL {
		public abstract void onCheckedChanged(boolean isChecked);
	}

}
