/*
 * Fragment for one tutorial page, chosen by the integer arguments "id" and "idLang". Both -1
 * returns the bare inflated layout. Both 0 builds an intro page with a bold title, a swipe hint
 * and a skip button that finishes the host activity. Any other pair is treated as two raw resource
 * ids, each decoded against the screen size into its own image centred in the layout.
 */
package s.lib.core.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import s.lib.core.BitmapMng;
import s.lib.core.R;
import s.lib.core.views.EasyView;
import s.lib.core.views.text;

public class tuttab extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// With no container there is nowhere to attach, and container also supplies the Context
		// used for every view below.
		if (container == null) {
			return null;
		}

		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.activity_tut, container, false);
		// getArguments() must be non-null; a missing key reads as 0, so an empty bundle takes the
		// intro branch.
		if (!(getArguments().getInt("id") == -1 && getArguments().getInt("idLang") == -1)) {
			if (getArguments().getInt("id")==0 && getArguments().getInt("idLang")==0) {
				EasyView<RelativeLayout> evRL = new EasyView<RelativeLayout>(rl).width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.MATCH_PARENT).padding(50);
				evRL.add(new EasyView<View>(new text(container.getContext(), this.getString(R.string.tut)).setBold().setFontSize(30)).center(true, false));
				evRL.add(new EasyView<View>(new text(container.getContext(), this.getString(R.string.tutswipe)).setFontSize(12)).center());
				final Button btnSkip = new Button(container.getContext());
				btnSkip.setText(R.string.tutskip);
				evRL.add(new EasyView<View>(btnSkip).click(this).bottom().center(true, false));
			}
			else if (this.getActivity()!=null) {
				EasyView<ImageView> iv;
				DisplayMetrics metrics = new DisplayMetrics();
				this.getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// The full screen size in pixels is the decode target, not the 320x455 view box.
				final int REQUIRED_SIZE_W = metrics.widthPixels; 
				final int REQUIRED_SIZE_H = metrics.heightPixels; 
				// Both images share the same fixed centred 320x455 box, so the second, language
				// image is drawn over the first.
				iv = new EasyView<ImageView>(new ImageView(container.getContext())).width(320).height(455).center();
				iv.v().setImageBitmap(BitmapMng.decodeSampled(this.getActivity().getResources().openRawResource(getArguments().getInt("id")), REQUIRED_SIZE_W, REQUIRED_SIZE_H));
				rl.addView(iv.v());
				iv = new EasyView<ImageView>(new ImageView(container.getContext())).width(320).height(455).center();
				iv.v().setImageBitmap(BitmapMng.decodeSampled(this.getActivity().getResources().openRawResource(getArguments().getInt("idLang")), REQUIRED_SIZE_W, REQUIRED_SIZE_H));
				rl.addView(iv.v());
			}
		}
		return rl;
	}

	@Override
	public void onClick(View v) {
		// Finishes the host activity; in this class only the skip button is given this fragment as
		// its click listener.
		getActivity().finish();
	}

}
