/*
 * Shows the overall score and star totals with a back button. The totals are redrawn 500 ms after
 * the view is created and again each time the fragment is un-hidden. A SoundPlayer made in
 * onCreateView is handed to the score update and stopped in onDestroy.
 */
package app.sentence.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.PracticeProgress;
import app.util.SoundPlayer;

import com.talmeza.sentencemaster.tu.R;

public class ArchiveFragment extends Fragment {

    private View rootView;
    private SoundPlayer player;

    public static Fragment newInstance() {
        ArchiveFragment f = new ArchiveFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_archive, container, false);

        // sound player
        player = new SoundPlayer(getActivity(), 1, false);

        rootView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreateView ran, since player is only set there.
        player.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // update score views after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is built without a looper argument, so it posts to the thread that
                // ran onViewCreated, the main thread.
                updateScoreViews();
            }
        }, 500);
    }

    /** The tab is added once and then shown again: its score and stars are counted afresh. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) updateScoreViews();
    }

    private void updateScoreViews() {
        // Both updates need the activity and rootView, so this must not run before onCreateView.
        PracticeProgress.updateTotalScoreView(getActivity(), rootView, player);
        PracticeProgress.updateTotalStarView(getActivity(), rootView, true, 500);
    }

}
