/*
 * Handles the main screen's navigation and sharing actions, passing every result to
 * NavigationAdapter or MainView rather than touching the UI itself. Opening "my QR" reads a stored
 * id from MyQrRepository and looks it up in CatalogRepository. If a saved model is found, its
 * result screen opens; otherwise the creation screen opens. Editing picks an editor by the model's
 * data type first, then its barcode format, and only then checks whether it is the user's own
 * code. Sharing builds ACTION_SEND intents, for plain text or for a file URI from FileUriProvider,
 * and lets MainView launch them.
 */
package com.qr.barcode.scanner.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.adapters.SidebarAdapter;
import com.qr.barcode.scanner.basic.BasePresenter;
import com.qr.barcode.scanner.models.AbstractData;
import com.qr.barcode.scanner.models.FileUriProvider;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.repositories.MyQrRepository;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.views.MainView;

import java.io.File;

public class MainPresenter extends BasePresenter {
    /**
     * Not final: each openMyQrFragment call replaces it with a repository bound to the context
     * passed in. openEditFragment uses its own local instance instead.
     */
    private MyQrRepository myQrRepository;
    private final MainView mainView;
    private final NavigationAdapter navigationAdapter;
    private final CatalogRepository catalogRepository;
    private final SidebarAdapter sidebarAdapter;
    private final FileUriProvider fileUriProvider;

    /**
     * Every collaborator is supplied by the caller. The presenter creates nothing itself except
     * MyQrRepository instances, which need a Context that is only available per call.
     */
    public MainPresenter(MainView mainView, NavigationAdapter adapter, CatalogRepository repository, SidebarAdapter sidebarAdapter, FileUriProvider fileUriProvider) {
        this.mainView = mainView;
        this.navigationAdapter = adapter;
        this.catalogRepository = repository;
        this.sidebarAdapter = sidebarAdapter;
        this.fileUriProvider = fileUriProvider;
    }

    /**
     * A null or empty stored id opens the creation screen. So does an id for which the catalog
     * returns no model. Only a stored id that resolves to a model opens the result screen, and
     * fromSidebar matters only on the creation path.
     */
    public void openMyQrFragment(Context context, boolean fromSidebar) {
        myQrRepository = new MyQrRepository(context);
        String myQrId = myQrRepository.getId();

        if (TextUtils.isEmpty(myQrId)) {
            navigationAdapter.openMyCodeFragment(fromSidebar);
        } else {
            CodeModel myQrModel = catalogRepository.getModelById(myQrId);
            if (myQrModel == null) {
                navigationAdapter.openMyCodeFragment(fromSidebar);
            } else {
                navigationAdapter.openResultCreateFragment(myQrModel);
            }
        }
    }

    /**
     * codeModel and its getData() must be non-null, because the type is read before any check. The
     * checks run in order and the first match wins. A Wifi-type model opens the Wifi editor
     * whatever its format. An EAN_13 model whose type is none of the nine listed opens the EAN-13
     * editor. A model matching nothing triggers no navigation at all.
     */
    public void openEditFragment(Context context, CodeModel codeModel) {
        MyQrRepository myQrRepository = new MyQrRepository(context);
        String myQrId = myQrRepository.getId();

        if (codeModel.getData().getType() == AbstractData.Type.Url) {
            navigationAdapter.openCreateUrlFragment(codeModel);
        } else if (codeModel.getData().getType() == AbstractData.Type.Text) {
            navigationAdapter.openCreateTextFragment(codeModel);
        } else if (codeModel.getData().getType() == AbstractData.Type.Contact) {
            navigationAdapter.openCreateContactFragment(codeModel);
        } else if (codeModel.getData().getType() == AbstractData.Type.Mail) {
            navigationAdapter.openCreateEmailFragment(codeModel);
        } else if (codeModel.getData().getType() == AbstractData.Type.Sms) {
            navigationAdapter.openCreateSmsFragment(codeModel);
        } else if (codeModel.getData().getType() == AbstractData.Type.Gps) {
            navigationAdapter.openCreateGeoFragment(codeModel);
        } else if (codeModel.getData().getType() == AbstractData.Type.Phone) {
            navigationAdapter.openCreatePhoneFragment(codeModel);
        } else if (codeModel.getData().getType() == AbstractData.Type.Calendar) {
            navigationAdapter.openCreateCalendarFragment(codeModel);
        } else if (codeModel.getData().getType() == AbstractData.Type.Wifi) {
            navigationAdapter.openCreateWifiFragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.EAN_8) {
            navigationAdapter.openCreateEan8Fragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.EAN_13) {
            navigationAdapter.openCreateEan13Fragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.UPC_E) {
            navigationAdapter.openCreateUpcEFragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.UPC_A) {
            navigationAdapter.openCreateUpcAFragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.CODE_39) {
            navigationAdapter.openCreateCode39Fragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.CODE_93) {
            navigationAdapter.openCreateCode93Fragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.CODE_128) {
            navigationAdapter.openCreateCode128Fragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.ITF) {
            navigationAdapter.openCreateItfFragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.PDF_417) {
            navigationAdapter.openCreatePdf417Fragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.CODABAR) {
            navigationAdapter.openCreateCodabarFragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.DATA_MATRIX) {
            navigationAdapter.openCreateDataMatrixFragment(codeModel);
        } else if (codeModel.getBarcodeFormat() == BarcodeFormat.AZTEC) {
            navigationAdapter.openCreateAztecFragment(codeModel);
        } else if (TextUtils.equals(codeModel.getId(), myQrId)) {
            navigationAdapter.openMyCodeFragment(true);
        }
    }

    /**
     * No setup is needed; all work happens in the action methods.
     */
    @Override
    public void init() {

    }

    /**
     * Shares only the code's text as plain text. MainView decides how the intent is started.
     */
    public void share(CodeModel codeModel) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, codeModel.getText());
        intent.setType("text/plain");
        mainView.openIntent(intent);
    }

    /**
     * If the file does not exist, the chooser still opens, but the intent carries neither a MIME
     * type nor a stream.
     */
    public void shareFile(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        File pathFile = new File(path);
        if (pathFile.exists()) {
            intent.setType("text/*");

            // The URI comes from FileUriProvider, so the receiving app gets the URI form that
            // provider produces rather than the raw path.
            Uri uri = fileUriProvider.getUriForFile(pathFile);

            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        mainView.openIntentChooser(intent, R.string.choose);
    }
}
