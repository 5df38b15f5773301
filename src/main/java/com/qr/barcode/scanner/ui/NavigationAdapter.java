/*
 * Performs all navigation as transactions on MainActivity's support FragmentManager through three
 * helpers: openRoot replaces the content of R.id.container without a back-stack entry, open
 * replaces it and records the step so Back restores the previous screen, and openDialog adds a
 * fragment to R.id.dialog_container over the current one. openSidebarEntry first empties the back
 * stack, so a sidebar screen starts a fresh history. The create methods differ only in the form
 * fragment and the BarcodeFormat handed to QrCodeCreateFragment.withArgs.
 */
package com.qr.barcode.scanner.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.change_name.ChangeNameDialog;
import com.qr.barcode.scanner.ui.create_code.CreateFragment;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;
import com.qr.barcode.scanner.ui.create_code.fragments.barcodes.FragmentCreateBarcode;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateCalendar;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateContact;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateEmail;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateGeo;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateMyQr;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreatePhone;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateSms;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateText;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateUrl;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateWifi;
import com.qr.barcode.scanner.ui.favorite.FavoriteFragment;
import com.qr.barcode.scanner.ui.history.HistoryFragment;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.rating.RatingDialog;
import com.qr.barcode.scanner.ui.result.ResultFragment;
import com.qr.barcode.scanner.ui.result_create.ResultCreateFragment;
import com.qr.barcode.scanner.ui.scan.ScanFragment;
import com.qr.barcode.scanner.ui.setting.SettingFragment;

/**
 * Opens the app's screens in MainActivity's container: sidebar entries start afresh, other
 * screens go on the back stack, dialogs lie over the screen.
 */
public class NavigationAdapter {

    /**
     * Supplies the fragment manager, sidebar adapter and presenter used here.
     */
    private final MainActivity activity;

    public NavigationAdapter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 0 Scan, 1 Create, 2 Favorites, 3 My QR, 4 History, 5 Settings.
     */
    public void openSidebarEntry(int index) {
        // After the pop: a screen that it brings back highlights its own entry as its view is made.
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The highlight is set for every index, including 3, whose screen the presenter opens
        // instead of this switch.
        activity.getSidebarAdapter().setSelectedIndex(index);
        // An index outside 0 to 5 matches no case: the back stack is still emptied and the
        // highlight moved, but no screen is opened.
        switch (index) {
            // Sidebar screens are created fresh each time rather than reused.
            case 0: openRoot(new ScanFragment()); break;
            case 1: openRoot(new CreateFragment()); break;
            case 2: openRoot(new FavoriteFragment()); break;
            // My QR goes through the presenter, with true marking it as opened from the sidebar.
            case 3: activity.getPresenter().openMyQrFragment(activity, true); break;
            case 4: openRoot(new HistoryFragment()); break;
            case 5: openRoot(new SettingFragment()); break;
        }
    }

    public void openResultFragment(CodeModel codeModel) {
        // Same as the overload below with a null BitmapTransaction.
        open(ResultFragment.getInstance(codeModel, null));
    }

    public void openResultFragment(CodeModel codeModel, ResultFragment.BitmapTransaction bitmapTransaction) {
        open(ResultFragment.getInstance(codeModel, bitmapTransaction));
    }

    public void openResultCreateFragment(CodeModel codeModel) {
        open(ResultCreateFragment.getInstance(codeModel));
    }

    /**
     * Returns the dialog just added so the caller can keep a handle on it.
     */
    public BaseFragment openChangeNameDialog(CodeModel codeModel) {
        return openDialog(ChangeNameDialog.getInstance(codeModel));
    }

    public BaseFragment openRatingDialog() {
        return openDialog(RatingDialog.getInstance());
    }

    public void openMyCodeFragment(boolean fromSidebar) {
        // The my-code form starts with no model and always makes a QR_CODE.
        FragmentCreateMyQr fragment = QrCodeCreateFragment.withArgs(new FragmentCreateMyQr(), null, BarcodeFormat.QR_CODE);
        // From the sidebar it becomes the root with no back-stack entry; otherwise Back returns to
        // the screen that opened it.
        if (fromSidebar) openRoot(fragment);
        else open(fragment);
    }

    public void openCreateUrlFragment(CodeModel codeModel) {
        // Each typed QR form is its own fragment class and always produces QR_CODE.
        openForm(new FragmentCreateUrl(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreateTextFragment(CodeModel codeModel) {
        openForm(new FragmentCreateText(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreateContactFragment(CodeModel codeModel) {
        openForm(new FragmentCreateContact(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreateEmailFragment(CodeModel codeModel) {
        openForm(new FragmentCreateEmail(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreateSmsFragment(CodeModel codeModel) {
        openForm(new FragmentCreateSms(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreateGeoFragment(CodeModel codeModel) {
        openForm(new FragmentCreateGeo(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreatePhoneFragment(CodeModel codeModel) {
        openForm(new FragmentCreatePhone(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreateCalendarFragment(CodeModel codeModel) {
        openForm(new FragmentCreateCalendar(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreateWifiFragment(CodeModel codeModel) {
        openForm(new FragmentCreateWifi(), codeModel, BarcodeFormat.QR_CODE);
    }

    public void openCreateEan8Fragment(CodeModel codeModel) {
        // All the remaining kinds, linear and 2D, share FragmentCreateBarcode; only the
        // BarcodeFormat passed tells them apart, here EAN_8.
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.EAN_8);
    }

    public void openCreateEan13Fragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.EAN_13);
    }

    public void openCreateUpcEFragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.UPC_E);
    }

    public void openCreateUpcAFragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.UPC_A);
    }

    public void openCreateCode39Fragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.CODE_39);
    }

    public void openCreateCode93Fragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.CODE_93);
    }

    public void openCreateCode128Fragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.CODE_128);
    }

    public void openCreateItfFragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.ITF);
    }

    public void openCreatePdf417Fragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.PDF_417);
    }

    public void openCreateCodabarFragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.CODABAR);
    }

    public void openCreateDataMatrixFragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.DATA_MATRIX);
    }

    public void openCreateAztecFragment(CodeModel codeModel) {
        openForm(new FragmentCreateBarcode(), codeModel, BarcodeFormat.AZTEC);
    }

    /**
     * A null model opens an empty form for a new code; otherwise the form edits that code.
     */
    private void openForm(QrCodeCreateFragment fragment, CodeModel codeModel, BarcodeFormat format) {
        // The fragment returned by withArgs, set up with the model and format, is what gets
        // committed.
        open(QrCodeCreateFragment.withArgs(fragment, codeModel, format));
    }

    private void openRoot(Fragment fragment) {
        // replace removes whatever the container holds; without addToBackStack, Back cannot undo
        // this step. commit is carried out asynchronously by the fragment manager.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void open(Fragment fragment) {
        // addToBackStack(null) records this replace so Back pops it and restores the previous
        // screen; these are the entries openSidebarEntry clears.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    private BaseFragment openDialog(BaseFragment dialog) {
        // add rather than replace leaves the screen below in place, and the dialog is not recorded
        // on the back stack.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.dialog_container, dialog).commit();
        return dialog;
    }
}
