/*
 * Shows the games submenu, which the home menu stacks inside its overlay container. Two tiles
 * start game activities and the other five show the under_process toast. When the view is created,
 * it colours its header and texts from the host's isHomeNightMode flag and sets the host's
 * game-view flags. When the view is destroyed, it clears isCallGameMenu and the static view
 * references. Those static views are valid only between onCreateView and onDestroyView.
 */
package com.telrivo.kjvstudybible.homemenu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.activity.HomeMenuActivity;
import com.telrivo.kjvstudybible.homemenu.activity.KnowBookNameGame;
import com.telrivo.kjvstudybible.homemenu.versegame.MainActivity;

public class FragmentMenu2Game extends Fragment implements View.OnClickListener {

    LinearLayout layoutVerseSearch;
    LinearLayout layoutRememberVerse;
    LinearLayout layoutbibleTrivia;
    LinearLayout layoutMissingWord;
    LinearLayout layoutFindLocation;
    LinearLayout layoutWhatSaid;
    LinearLayout layoutBibleQuestion;
    LinearLayout layoutMain;
    /**
     * Static fields that point at the views of the most recently inflated instance, until its view
     * is destroyed.
     */
    public static TextView txtGameMenu1;
    public static TextView txtGameMenu2;
    public static LinearLayout layoutGames;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, then setupView wires it before it is returned.
        View view = inflater.inflate(R.layout.fragment_menu_2_game, null);
        setupView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing in this class sets isOpenGameView back to false.
        HomeMenuActivity.isOpenGameView = true;
        // Also set for a view restored with a re-created host, so its toggle recolours it.
        HomeMenuActivity.isCallGameMenu = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host's day/night toggle then leaves the game views alone.
        HomeMenuActivity.isCallGameMenu = false;
        // Clearing the statics stops them keeping the destroyed view tree reachable through this
        // class.
        txtGameMenu1 = null;
        txtGameMenu2 = null;
        layoutGames = null;
    }

    // prepare Views
    private void setupView(View view) {
        layoutVerseSearch = (LinearLayout) view.findViewById(R.id.layoutVerseSearch);
        layoutRememberVerse = (LinearLayout) view.findViewById(R.id.layoutRememberVerse);
        layoutbibleTrivia = (LinearLayout) view.findViewById(R.id.layoutbibleTrivia);
        layoutMissingWord = (LinearLayout) view.findViewById(R.id.layoutMissingWord);
        layoutFindLocation = (LinearLayout) view.findViewById(R.id.layoutFindLocation);
        layoutWhatSaid = (LinearLayout) view.findViewById(R.id.layoutWhatSaid);
        layoutBibleQuestion = (LinearLayout) view.findViewById(R.id.layoutBibleQuestion);
        layoutMain = (LinearLayout) view.findViewById(R.id.layoutMain);
        txtGameMenu1 = (TextView) view.findViewById(R.id.txtGameMenu1);
        txtGameMenu2 = (TextView) view.findViewById(R.id.txtGameMenu2);
        layoutGames = (LinearLayout) view.findViewById(R.id.layoutGames);

        // layoutMain and layoutGames get no listener, so only the seven tiles respond to taps.
        layoutVerseSearch.setOnClickListener(this);
        layoutRememberVerse.setOnClickListener(this);
        layoutbibleTrivia.setOnClickListener(this);
        layoutMissingWord.setOnClickListener(this);
        layoutFindLocation.setOnClickListener(this);
        layoutWhatSaid.setOnClickListener(this);
        layoutBibleQuestion.setOnClickListener(this);

        // When isHomeNightMode is false, the header gets a black_80 background with white text;
        // when true, a white background with black text. The colours are set once here, at
        // inflation.
        if (!HomeMenuActivity.isHomeNightMode) {
            layoutGames.setBackgroundColor(getResources().getColor(R.color.black_80));
            txtGameMenu1.setTextColor(getResources().getColor(R.color.white));
            txtGameMenu2.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutGames.setBackgroundColor(getResources().getColor(R.color.white));
            txtGameMenu1.setTextColor(getResources().getColor(R.color.black));
            txtGameMenu2.setTextColor(getResources().getColor(R.color.black));
        }

        Utility utility = new Utility();
        // Fonts are applied after colouring, to every text under layoutMain.
        utility.applyFont(getActivity(), layoutMain, getResources().getString(R.string.FONT_NORMAL));
    }

    public static Fragment newInstance() {
        return new FragmentMenu2Game();
    }


    @Override
    public void onClick(View v) {
        // Two tiles launch activities, and the other five only show the under_process string as a
        // toast.
        switch (v.getId()) {
            case R.id.layoutVerseSearch:
                startActivity(new Intent(getActivity(), KnowBookNameGame.class));
                break;
            case R.id.layoutRememberVerse:
                startActivity(new Intent(getActivity(), MainActivity.class));
                break;
            case R.id.layoutbibleTrivia:
                new Utility().showToast(getActivity(), getResources().getString(R.string.under_process));
                break;
            case R.id.layoutMissingWord:
                new Utility().showToast(getActivity(), getResources().getString(R.string.under_process));
                break;
            case R.id.layoutFindLocation:
                new Utility().showToast(getActivity(), getResources().getString(R.string.under_process));
                break;
            case R.id.layoutWhatSaid:
                new Utility().showToast(getActivity(), getResources().getString(R.string.under_process));
                break;
            case R.id.layoutBibleQuestion:
                new Utility().showToast(getActivity(), getResources().getString(R.string.under_process));
                break;
        }
    }


}
