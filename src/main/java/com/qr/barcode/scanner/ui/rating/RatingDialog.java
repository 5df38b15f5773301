/*
 * Shows a star-rating screen inside MainActivity. It wires its buttons to a RatingDialogPresenter,
 * which calls back through RatingView to open the app's store page or close the dialog. The
 * presenter is built in onCreateView, so it exists before onViewCreated attaches the click
 * listeners.
 */
package com.qr.barcode.scanner.ui.rating;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.DialogRatingBinding;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.views.RatingView;

public class RatingDialog extends BaseFragment implements RatingView {
    private static final String TAG = "RatingDialog";
    private DialogRatingBinding layout;
    private RatingDialogPresenter ratingDialogPresenter;

    public static RatingDialog getInstance() {
        return new RatingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        layout = DataBindingUtil.inflate(inflater, R.layout.dialog_rating, container, false);
        // The catalog repository is taken from the host activity. getParent casts the host, so
        // this fragment must be hosted by MainActivity.
        ratingDialogPresenter = new RatingDialogPresenter(this, getParent().getCatalogRepository());
        ratingDialogPresenter.init();
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layout.buttonOk.setOnClickListener((v) -> {
            // getRating returns a float, and the cast truncates it. For example, 4.5 becomes 4,
            // which the presenter treats as below five and simply closes.
            int rating = (int) layout.rating.getRating();
            ratingDialogPresenter.sendRating(rating);
        });
        layout.buttonBack.setOnClickListener((v) -> {
            hideDialog();
        });
        // Tapping the outer root area dismisses the dialog, just as the back button does.
        layout.root.setOnClickListener((v) -> {
            hideDialog();
        });
    }

    @Override
    public void openPlayMarket() {
        // The store details page is addressed by this app's package name and opened with
        // ACTION_VIEW.
        String appPackageName = requireActivity().getPackageName(); // getPackageName() from Context or Activity object
        String playMarketUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(playMarketUrl));
        startActivity(i);
    }

    @Override
    public void hideDialog() {
        hide();
    }

    /**
     * Throws if the fragment is not attached, or if its host is not a MainActivity.
     */
    public MainActivity getParent() {
        return (MainActivity) requireActivity();
    }
}
