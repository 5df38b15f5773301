package com.qr.barcode.scanner.models.code;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.models.AbstractData;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.utils.TimeUtils;

import java.util.UUID;

/**
 * One scanned or created code. Only plain fields are stored, so Gson writes and reads it as is;
 * its kind and text are worked out from the value.
 */
public class CodeModel implements CodeListModel {

    private String id;
    private String name;
    private String value;
    private long timestamp;
    private BarcodeFormat barcodeFormat;
    private boolean favorite;

    /**
     * A new code: a fresh id, the current time and its kind as name.
     */
    public CodeModel(String value, BarcodeFormat barcodeFormat) {
        this.id = UUID.randomUUID().toString();
        this.value = value;
        this.barcodeFormat = barcodeFormat;
        this.timestamp = TimeUtils.getCurrentTime();
        this.name = getData().getType().name();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public AbstractData getData() {
        return Data.parse(value, barcodeFormat);
    }

    /**
     * What lists show and what is copied and shared.
     */
    public String getText() {
        return getData().getText();
    }

    public int getIcon() {
        switch (getData().getType()) {
            case Url: return R.drawable.ic_browser;
            case Contact: return R.drawable.ic_add_contact;
            case Mail: return R.drawable.ic_type_mail;
            case Sms: return R.drawable.ic_sms;
            case Gps: return R.drawable.ic_location;
            case Phone: return R.drawable.ic_type_phone;
            case Calendar: return R.drawable.ic_type_calendar;
            case Wifi: return R.drawable.ic_type_wifi;
            case Barcode: return R.drawable.ic_barcode;
            default: return R.drawable.ic_change_text;
        }
    }
}
