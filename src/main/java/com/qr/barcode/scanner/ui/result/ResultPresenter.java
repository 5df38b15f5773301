/*
 * Presents one scanned or stored code on the result screen and runs the actions a user can take on
 * it. The code model arrives as JSON through getDataFromArgs. When a bitmap transaction is set,
 * init treats the code as a fresh scan: it records the code in history and shows the supplied
 * image. Otherwise init reloads the model from the catalog and renders its image itself. The
 * model's data type then selects which action buttons reach the view, and each button builds an
 * Android intent that the view opens. The remaining public methods act on the same codeModel field
 * for history, favorites, clipboard, renaming, editing and export.
 */
package com.qr.barcode.scanner.ui.result;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;

import com.google.zxing.WriterException;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BasePresenter;
import com.qr.barcode.scanner.models.AbstractData;
import com.qr.barcode.scanner.models.CodeImageGenerator;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.ResultButtonModel;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.providers.ResourceProvider;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.repositories.SettingRepository;
import com.qr.barcode.scanner.repositories.StorageCodeModelRepository;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.utils.JSONManager;
import com.qr.barcode.scanner.utils.TimeUtils;
import com.qr.barcode.scanner.views.ResultView;

import java.util.ArrayList;

public class ResultPresenter extends BasePresenter {
    /**
     * Log tag taken from the class's simple name, used when the arguments bundle is missing.
     */
    private final String TAG = ResultPresenter.class.getSimpleName();

    private final ResultView resultView;


    private final CatalogRepository catalogRepository;
    private final SettingRepository settingRepository;
    private final StorageCodeModelRepository storageCodeModelRepository;
    private final ClipboardManager clipboardManager;
    private final NavigationAdapter navigationAdapter;
    private final ResourceProvider resourceProvider;

    /**
     * The model currently on screen. It is replaced by a reloaded catalog copy in init and after a
     * rename, so other methods should read it through this field rather than keep an old
     * reference.
     */
    private CodeModel codeModel;
    /**
     * Non-null only when the screen was opened with a bitmap already in hand. init uses that as
     * the signal that the code has not yet been added to history.
     */
    private ResultFragment.BitmapTransaction bitmapTransaction;

    public ResultPresenter(ResultView resultView,
                           CatalogRepository catalogRepository,
                           NavigationAdapter navigationAdapter,
                           ClipboardManager clipboardManager,
                           StorageCodeModelRepository storageCodeModelRepository,
                           SettingRepository settingRepository,
                           ResourceProvider resourceProvider) {
        this.resultView = resultView;
        this.catalogRepository = catalogRepository;
        this.clipboardManager = clipboardManager;
        this.navigationAdapter = navigationAdapter;
        this.storageCodeModelRepository = storageCodeModelRepository;
        this.settingRepository = settingRepository;
        this.resourceProvider = resourceProvider;
    }

    public CodeModel getCodeModel() {
        return codeModel;
    }

    @Override
    public void init() {
        // A supplied bitmap means the code came from a new scan, so it is stored in history once
        // here and the supplied image is shown as is.
        if (bitmapTransaction != null) {
            addHistoryItem();
            resultView.showCodeImage(bitmapTransaction.getBitmap());
        } else {
            // Without a bitmap, the model is looked up again by id so the screen shows the
            // catalog's stored version, for example a saved rename, rather than the JSON snapshot.
            // Its image is then drawn at 500 by 500.
            codeModel = catalogRepository.getModelById(codeModel.getId());
            resultView.showCodeImage(generateQrBitmap(codeModel));
        }
        // These three calls run after either branch, so they always use the model that branch
        // settled on.
        resultView.showCodeInfo(codeModel);
        resultView.updateFavoriteState(catalogRepository.isFavorite(codeModel));
        resultView.showActionsList(getButtonsForCode(codeModel), codeModel);
    }

    /**
     * Reads the model from the JSON string under the CODE_MODEL_JSON key. A null bundle is only
     * logged and leaves codeModel unchanged, so a later init can fail on a null model.
     */
    public void getDataFromArgs(Bundle bundle) {
        if (bundle != null) {
            codeModel = JSONManager.importFromJSON(bundle.getString("CODE_MODEL_JSON"), CodeModel.class);
        } else {
            Log.e(TAG, "Bundle is null, WHY???");
        }
    }

    /**
     * Meant to run after the model is loaded. Each setting is checked on its own, so both actions
     * can fire for one URL: the text is copied and the link is opened.
     */
    public void checkAutoFunctions() {
        if (settingRepository.isCopyToClipboard()) {
            // Copies the model's text, while the web-link branch below opens its value. The two
            // may differ for the same code.
            copyToClipboard(getCodeModel().getText());
            resultView.showToast(resourceProvider.getString(R.string.copied_to_clipboard));
        }
        // The link opens only if the setting is on and the data type equals Url. For any other
        // type the setting has no effect.
        if (settingRepository.isAutoOpenWeblinks() &&
                AbstractData.Type.Url.equals(getCodeModel().getData().getType())) {
            String url = codeModel.getValue();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            resultView.openIntent(i);
        }
    }

    /**
     * Must be set before init for the new-scan path to be taken. Passing null selects the catalog
     * reload path instead.
     */
    public void setBitmapTransaction(ResultFragment.BitmapTransaction infoTransaction) {
        bitmapTransaction = infoTransaction;
    }

    /**
     * Builds every button object on each call, then keeps only the ones that match the data type.
     * For example, Wifi data yields three buttons: connect, copy password and share. A type that
     * matches none of the branches yields an empty list rather than null.
     */
    private ArrayList<ResultButtonModel> getButtonsForCode(CodeModel codeModel) {
        final ArrayList<ResultButtonModel> buttons = new ArrayList<>();
        // Opens the model's value as a URI with ACTION_VIEW, leaving the choice of app to the
        // system.
        final ResultButtonModel OPEN_BROWSER = new ResultButtonModel(
                "OPEN_BROWSER",
                resourceProvider.getString(R.string.open_browser),
                R.drawable.ic_browser) {
            @Override
            public void makeAction(CodeModel codeModel) {
                String url = codeModel.getValue();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                resultView.openIntent(i);
            }
        };

        // Shares the display text as plain text through ACTION_SEND. It is the last button in
        // every branch below.
        final ResultButtonModel SHARE = new ResultButtonModel(
                "SHARE",
                resourceProvider.getString(R.string.share),
                R.drawable.ic_share) {
            @Override
            public void makeAction(CodeModel codeModel) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, codeModel.getText());
                sendIntent.setType("text/plain");
                resultView.openIntent(sendIntent);
            }
        };

        // The search-country setting is joined straight onto the host prefix, with no separator.
        // Only the query text is URI-encoded, so the setting value itself ends up verbatim in the
        // host part of the URL.
        final ResultButtonModel SEARCH_IN_INTERNET = new ResultButtonModel(
                "SEARCH_IN_INTERNET",
                resourceProvider.getString(R.string.search_in_internet),
                R.drawable.ic_search_in_browser) {
            @Override
            public void makeAction(CodeModel codeModel) {
                String url = "https://www.google" + settingRepository.getSearchCountry() + "/search?q=" + Uri.encode(codeModel.getText());
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                resultView.openIntent(i);
            }
        };

        // The cast to Data.Contact holds only because this button is added solely under the
        // Contact branch below. It fills the contact insert form's name, company, phone, home
        // postal address, email and notes.
        final ResultButtonModel ADD_CONTACT = new ResultButtonModel(
                "ADD_CONTACT",
                resourceProvider.getString(R.string.add_contact),
                R.drawable.ic_add_contact) {

            @Override
            public void makeAction(CodeModel codeModel) {
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                Data.Contact data = (Data.Contact) codeModel.getData();

                intent
                        .putExtra(ContactsContract.Intents.Insert.NAME, data.name)
                        .putExtra(ContactsContract.Intents.Insert.COMPANY, data.org)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, data.tel)
                        .putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
                        .putExtra(ContactsContract.Intents.Insert.POSTAL, data.adress)
                        .putExtra(ContactsContract.Intents.Insert.EMAIL, data.email)
                        .putExtra(ContactsContract.Intents.Insert.NOTES, data.note);

                resultView.openIntent(intent);
            }
        };

        // Shares its id, label and icon with ADD_CONTACT but reads Data.Mail and fills only the
        // email field. It is added solely under the Mail branch.
        final ResultButtonModel ADD_CONTACT_MAIL = new ResultButtonModel(
                "ADD_CONTACT",
                resourceProvider.getString(R.string.add_contact),
                R.drawable.ic_add_contact) {

            @Override
            public void makeAction(CodeModel codeModel) {
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                Data.Mail data = (Data.Mail) codeModel.getData();

                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, data.mail);

                resultView.openIntent(intent);
            }
        };

        // Same id and label as ADD_CONTACT, but it reads Data.Phone and pre-fills only the phone
        // number. It is used only for Phone data.
        final ResultButtonModel ADD_CONTACT_PHONE = new ResultButtonModel(
                "ADD_CONTACT",
                resourceProvider.getString(R.string.add_contact),
                R.drawable.ic_add_contact) {

            @Override
            public void makeAction(CodeModel codeModel) {
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                Data.Phone data = (Data.Phone) codeModel.getData();

                intent.putExtra(ContactsContract.Intents.Insert.PHONE, data.phone);

                resultView.openIntent(intent);
            }
        };

        // Passes the model's value to ACTION_VIEW unchanged, so the value must already be a URI a
        // map app can handle.
        final ResultButtonModel SHOW_MAP = new ResultButtonModel(
                "SHOW_MAP",
                resourceProvider.getString(R.string.show_map),
                R.drawable.ic_location) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(codeModel.getValue()));
                resultView.openIntent(intent);
            }
        };

        // Builds a geo query centred on 0,0 from the contact's address. For example, the address
        // "1 Main St" becomes geo:0,0?q=1%20Main%20St, and the map app resolves the place by
        // searching for that text.
        final ResultButtonModel SHOW_MAP_CONTACT = new ResultButtonModel(
                "SHOW_MAP",
                resourceProvider.getString(R.string.show_map),
                R.drawable.ic_location) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("geo:0,0?q=" + Uri.encode(((Data.Contact) codeModel.getData()).adress)));
                resultView.openIntent(intent);
            }
        };

        // Relies on the value already carrying its own URI scheme. The contact variant below
        // instead adds the "tel:" prefix itself.
        final ResultButtonModel DIAL_NUMBER = new ResultButtonModel(
                "DIAL_NUMBER",
                resourceProvider.getString(R.string.dial_number),
                R.drawable.ic_type_phone) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(codeModel.getValue()));
                resultView.openIntent(intent);
            }
        };

        // Uses the contact's tel field with a "tel:" prefix added. ACTION_DIAL only fills in the
        // dialer and does not place the call.
        final ResultButtonModel DIAL_NUMBER_CONTACT = new ResultButtonModel(
                "DIAL_NUMBER",
                resourceProvider.getString(R.string.dial_number),
                R.drawable.ic_type_phone) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + ((Data.Contact) codeModel.getData()).tel));
                resultView.openIntent(intent);
            }
        };

        // Addresses a message to the contact's email and leaves the subject and body empty. The
        // message/rfc822 type and the chooser limit the choice to email-capable apps.
        final ResultButtonModel SEND_EMAIL = new ResultButtonModel(
                "SEND_EMAIL",
                resourceProvider.getString(R.string.send_email),
                R.drawable.ic_type_mail) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Data.Contact data = (Data.Contact) codeModel.getData();
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{data.email});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setType("message/rfc822");
                resultView.openIntent(Intent.createChooser(emailIntent,
                        resourceProvider.getString(R.string.choose_an_email_client)));
            }
        };

        // Unlike the contact variant, this one fills the subject and body from the Mail data.
        // EXTRA_EMAIL gets a one-element array because the intent expects a list of recipients.
        final ResultButtonModel SEND_EMAIL_MAIL = new ResultButtonModel(
                "SEND_EMAIL",
                resourceProvider.getString(R.string.send_email),
                R.drawable.ic_type_mail) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Data.Mail data = (Data.Mail) codeModel.getData();
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{data.mail});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, data.subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, data.body);
                emailIntent.setType("message/rfc822");
                resultView.openIntent(Intent.createChooser(emailIntent,
                        resourceProvider.getString(R.string.choose_an_email_client)));
            }
        };

        // Targets the phone number through an smsto: URI and pre-fills the message text through
        // the sms_body extra.
        final ResultButtonModel SEND_SMS = new ResultButtonModel(
                "SEND_SMS",
                resourceProvider.getString(R.string.send_sms),
                R.drawable.ic_sms) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Data.Sms data = (Data.Sms) codeModel.getData();
                Uri sms_uri = Uri.parse("smsto:" + data.phone);
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                sms_intent.putExtra("sms_body", data.body);
                resultView.openIntent(sms_intent);
            }
        };

        // Uses the same smsto: URI as SEND_SMS, but also repeats the number under the "address"
        // extra and adds a fixed "subject" extra.
        final ResultButtonModel SEND_MMS = new ResultButtonModel(
                "SEND_MMS",
                resourceProvider.getString(R.string.send_mms),
                R.drawable.ic_mms) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Data.Sms data = (Data.Sms) codeModel.getData();
                Uri sms_uri = Uri.parse("smsto:" + data.phone);
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                sms_intent.putExtra("address", data.phone);
                sms_intent.putExtra("sms_body", data.body);
                sms_intent.putExtra("subject", "Привет");
                resultView.openIntent(sms_intent);
            }
        };

        // Both dates are parsed with the yyyyMMdd'T'HHmmss pattern into epoch milliseconds for the
        // begin and end extras. The weekly rule with COUNT=1 yields a single occurrence, and
        // all-day is set to false explicitly.
        final ResultButtonModel ADD_TO_CALENDAR = new ResultButtonModel(
                "ADD_TO_CALENDAR",
                resourceProvider.getString(R.string.add_to_calendar),
                R.drawable.ic_type_calendar) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Data.Calendar calendar = (Data.Calendar) codeModel.getData();
                Intent intent = new Intent(Intent.ACTION_EDIT)
                        .setType("vnd.android.cursor.item/event")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                                TimeUtils.convertToLong(calendar.dateStart,
                                        TimeUtils.FORMAT_yyyyMMddTHHmmss))
                        .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                        .putExtra(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=1")
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                                TimeUtils.convertToLong(calendar.dateEnd,
                                        TimeUtils.FORMAT_yyyyMMddTHHmmss))
                        .putExtra(CalendarContract.Events.TITLE, calendar.name)
                        .putExtra(CalendarContract.Events.DESCRIPTION, calendar.description)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, calendar.location);
                resultView.openIntent(intent);
            }
        };

        // Opens the system Wi-Fi settings screen only. The network name and password are not
        // passed on, which is why the password has its own copy button.
        final ResultButtonModel CONNECT_TO_WIFI = new ResultButtonModel(
                "CONNECT_TO_WIFI",
                resourceProvider.getString(R.string.connect_to_wifi),
                R.drawable.ic_type_wifi) {
            @Override
            public void makeAction(CodeModel codeModel) {
                resultView.openIntent(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        };

        // Copies only the Wi-Fi password rather than the whole code text, then confirms with its
        // own toast string.
        final ResultButtonModel COPY_PASSWORD = new ResultButtonModel(
                "COPY_PASSWORD",
                resourceProvider.getString(R.string.copy_password),
                R.drawable.ic_copy) {
            @Override
            public void makeAction(CodeModel codeModel) {
                Data.Wifi data = (Data.Wifi) codeModel.getData();
                copyToClipboard(data.password);
                resultView.showToast(R.string.password_copied);
            }
        };

        final ResultButtonModel SEARCH_PRODUCT = new ResultButtonModel(
                "SEARCH_PRODUCT",
                resourceProvider.getString(R.string.search_product),
                R.drawable.ic_search_in_browser) {
            @Override
            public void makeAction(CodeModel codeModel) {
                String url = "https://www.google.com/search?q=" + Uri.encode(codeModel.getText());
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                resultView.openIntent(i);
            }
        };

        // Buttons appear in the order they are added, so the first button in each branch is the
        // action most specific to the type.
        if (codeModel.getData().getType() == AbstractData.Type.Url) {
            buttons.add(OPEN_BROWSER);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Contact) {
            buttons.add(ADD_CONTACT);
            buttons.add(SHOW_MAP_CONTACT);
            buttons.add(DIAL_NUMBER_CONTACT);
            buttons.add(SEND_EMAIL);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Mail) {
            buttons.add(SEND_EMAIL_MAIL);
            buttons.add(ADD_CONTACT_MAIL);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Sms) {
            buttons.add(SEND_SMS);
            buttons.add(SEND_MMS);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Gps) {
            buttons.add(SHOW_MAP);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Phone) {
            buttons.add(DIAL_NUMBER);
            buttons.add(ADD_CONTACT_PHONE);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Calendar) {
            buttons.add(ADD_TO_CALENDAR);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Wifi) {
            buttons.add(CONNECT_TO_WIFI);
            buttons.add(COPY_PASSWORD);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Barcode) {
            buttons.add(SEARCH_PRODUCT);
            buttons.add(SHARE);
        } else if (codeModel.getData().getType() == AbstractData.Type.Text) {
            buttons.add(SEARCH_IN_INTERNET);
            buttons.add(SHARE);
        }
        return buttons;
    }

    public void addHistoryItem() {
        // Called from init on the new-scan path. Calling it a second time for the same model
        // passes the model to the catalog again.
        catalogRepository.addHistoryItem(codeModel);
    }

    public void removeHistoryItem() {
        // Closes the screen right after removal, so the view never shows a model the catalog no
        // longer holds.
        catalogRepository.removeHistoryItem(codeModel);
        resultView.hideFragment();
    }

    public void changeFavoriteState() {
        catalogRepository.changeFavoriteState(codeModel);
        // The favorite state is read back from the catalog rather than flipped locally, so the
        // icon matches what was actually stored.
        resultView.updateFavoriteState(catalogRepository.isFavorite(codeModel));
    }

    public void copyToClipboard(String text) {
        // Replaces the current clipboard contents with the given text, under the fixed label
        // "label".
        ClipData clip = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clip);
    }

    public void copyResult() {
        // Copies the model's text, not its raw value. The user-triggered copy and the automatic
        // one in checkAutoFunctions therefore put the same string on the clipboard.
        copyToClipboard(codeModel.getText());
        resultView.showToast(R.string.text_copied);
    }

    public void openChangeNameDialog() {
        // When the rename dialog is hidden, the model is reloaded by id and the info is redrawn,
        // so the new name appears without reopening the screen.
        navigationAdapter.openChangeNameDialog(codeModel)
                .addHideListener(() -> {
                    codeModel = catalogRepository.getModelById(codeModel.getId());
                    resultView.showCodeInfo(codeModel);
                });
    }

    public void openEditFragment() {
        resultView.openEditFragment(codeModel);
    }

    /**
     * Draws the code's value in its own barcode format at 500 by 500. If encoding throws a
     * WriterException, the stack trace is printed and null is returned, and init passes that null
     * straight to the view.
     */
    public Bitmap generateQrBitmap(CodeModel codeModel) {
        Bitmap icon = null;
        try {
            icon = CodeImageGenerator.encodeAsBitmap(codeModel.getValue(), codeModel.getBarcodeFormat(), 500, 500);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return icon;
    }

    public void shareCsv() {
        // The share and export variants differ only in the final flag: true for the two share
        // methods, false for the two export methods, each for a CSV or TXT file of this single
        // model.
        storageCodeModelRepository.exportHistory(codeModel, StorageCodeModelRepository.Extension.CSV, true);
    }

    public void shareTxt() {
        storageCodeModelRepository.exportHistory(codeModel, StorageCodeModelRepository.Extension.TXT, true);
    }

    public void exportCsv() {
        storageCodeModelRepository.exportHistory(codeModel, StorageCodeModelRepository.Extension.CSV, false);
    }

    public void exportTxt() {
        storageCodeModelRepository.exportHistory(codeModel, StorageCodeModelRepository.Extension.TXT, false);
    }
}
