/*
 * Shows the member's check-in barcodes, loaded from the server, each as a scannable Code 128
 * picture above its number and the club it opens.
 */
package velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.show.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.virtuagym.ui.BaseActivity;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;

public class CheckInBarcodesActivity extends BaseActivity {

    /** A barcode as the server sends it. */
    public static class CheckInBarcode {
        /**
         * The code is both encoded into the picture and shown as text under it.
         */
        public String code;
        public String clubName;
    }

    @Inject
    public ApiClient apiClient;
    @Inject
    public UserProvider userProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_barcodes);
        initToolbar();
        // Injection must precede the next line, which reads userProvider.
        ComponentProvider.getComponent(this).inject(this);

        // The user id is read once, when the screen is created, and fixed into the request path.
        final String path = "/users/" + userProvider.getUserId() + "/barcodes";
        // fromCallable defers the request until subscription; the anonymous TypeToken subclass
        // keeps the generic List<CheckInBarcode> type at runtime so Gson can build the list.
        RxExtensions.applySchedulers(Observable.fromCallable(new Callable<List<CheckInBarcode>>() {
            @Override
            public List<CheckInBarcode> call() throws Exception {
                return apiClient.get(path, new TypeToken<List<CheckInBarcode>>() { }.getType());
            }
        })).subscribe(new Action1<List<CheckInBarcode>>() {
            @Override
            public void call(List<CheckInBarcode> barcodes) {
                showBarcodes(barcodes);
            }
        }, new ErrorHandler());
    }

    /**
     * Rows are added after any views already in the list; an empty list adds nothing.
     */
    private void showBarcodes(List<CheckInBarcode> barcodes) {
        ViewGroup list = (ViewGroup) findViewById(R.id.list);
        for (CheckInBarcode barcode : barcodes) {
            View row = RxExtensions.inflate(list, R.layout.list_check_in_barcode_item);
            ((ImageView) row.findViewById(R.id.image)).setImageBitmap(render(barcode.code));
            ((TextView) row.findViewById(R.id.title)).setText(barcode.code);
            ((TextView) row.findViewById(R.id.subtitle)).setText(barcode.clubName);
            list.addView(row);
        }
    }

    private static Bitmap render(String code) {
        try {
            // Content that Code 128 cannot encode makes encode throw WriterException, handled
            // below.
            BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 600, 200);
            // RGB_565 is enough because only black and white are drawn, and it uses half the
            // memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            // Every module of the matrix is copied one pixel at a time; at 600 by 200 that is
            // 120,000 setPixel calls.
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // The failure is rethrown unchecked with the offending code as its message.
            throw new IllegalArgumentException(code, e);
        }
    }
}
