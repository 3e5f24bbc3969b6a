package com.evronor.tupVisionCh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The views of one round row of the four round lists of ScoreActivity (score_*_listrow), kept as
 * the row's tag, and how a round fills them.
 */
class ScoreListRow {
	ImageView logo;
	TextView alias;
	TextView title;
	TextView branch;
	TextView date;
	TextView score;
	TextView over;

	/** The holder of a row view, made and tagged on its first use. */
	static ScoreListRow of(View row) {
		ScoreListRow holder = (ScoreListRow) row.getTag();
		if (holder == null) {
			holder = new ScoreListRow();
			holder.logo = (ImageView) row.findViewById(R.id.score_list_logo);
			holder.alias = (TextView) row.findViewById(R.id.score_list_alias);
			holder.title = (TextView) row.findViewById(R.id.score_list_title);
			holder.branch = (TextView) row.findViewById(R.id.score_list_branch);
			holder.date = (TextView) row.findViewById(R.id.score_list_date);
			holder.score = (TextView) row.findViewById(R.id.score_list_score);
			holder.over = (TextView) row.findViewById(R.id.score_list_over);
			row.setTag(holder);
		}
		return holder;
	}

	/**
	 * alias is the competition name, null for the lists without one; its line is hidden when it is
	 * empty. The score shows as on the score card: "-" without a total ("-", "0", "" or "null"),
	 * else the total with its difference from par, "+6" for 78 on par 72 and "-2" for 70.
	 */
	void fill(String ccLogo, String roundAlias, String roundName, String branchName, String endTime,
			String totalScore, String parCnt, DisplayImageOptions options) {
		logo.setImageDrawable(null);
		ImageLoader.getInstance().displayImage(ccLogo, logo, options, new AnimateFirstDisplayListener());
		if (roundAlias == null || roundAlias.equals("") || roundAlias.equals("null")) {
			alias.setVisibility(View.GONE);
		} else {
			alias.setVisibility(View.VISIBLE);
			alias.setText(roundAlias);
		}
		title.setText(roundName);
		branch.setText(branchName);
		date.setText(endTime);
		try {
			if (totalScore.equals("-") || totalScore.equals("0") || totalScore.equals("")
					|| totalScore.equals("null")) {
				score.setText("-");
				over.setText("");
			} else {
				int difference = Integer.parseInt(totalScore) - Integer.parseInt(parCnt);
				score.setText(totalScore);
				over.setText(difference < 0 ? "" + difference : "+" + difference);
			}
		} catch (NumberFormatException e) {
			score.setText("-");
			over.setText("");
		}
	}
}
