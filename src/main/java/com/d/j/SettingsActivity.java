/*
 * Shows a settings form that may first be locked behind a passphrase dialog. The dialog appears
 * only while the static flag DatabaseInitializer.unlocked is false, and the expected answer ends
 * with today's date. The form is filled from getters on az, and the save button writes every field
 * back through setters on az; the mode spinner is saved as its position, the other spinners as
 * their selected item text. A query box and a set of read-only rows show values from AppConfig,
 * SdkManager and az. All setup happens in onCreate, and the dialog does not pause it, so the form
 * is filled behind the dialog while it is still showing.
 */
package com.d.j;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.AppConfig;
import com.reyun.tracking.utils.az;
import com.yh.qhdzz.mi.R;

import app.asset.config.Logger2;
import app.boot.FeatureFlags;
import app.boot.SdkManager;
import app.core.utils.support.logging.LogManager;
import app.data.db.DatabaseInitializer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsActivity extends Activity {
    /**
     * These are fields rather than locals because the save, query and spinner listeners set up
     * later in onCreate read them after onCreate has returned.
     */
    public EditText nameInput, accountInput, idInput, nicknameInput, areaInput, queryInput;
    public Spinner sexSpinner, langSpinner, regionSpinner, carrierSpinner, ageSpinner, provinceSpinner, modeSpinner, citySpinner;
    public TextView resultView;
    /**
     * Assigned only inside the locked branch, so it stays null when the flag was already true at
     * launch.
     */
    public View warningView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iuq);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because it only serves as the dialog body; the positive button
        // reads the user's entry from dialogInput.
        View dialogView = inflater.inflate(R.layout.vdh, null);
        final EditText dialogInput = (EditText) dialogView.findViewById(R.id.dxk);

        // The flag is static, so once it is set it holds for the rest of the process and later
        // launches of this screen skip the dialog entirely.
        if (!DatabaseInitializer.unlocked)
        {
            warningView = findViewById(R.id.c4k);
            // INVISIBLE keeps the view's space in the layout; the view is made visible again only
            // after a correct entry.
            warningView.setVisibility(View.INVISIBLE);
            Locale locale = Locale.getDefault();
            // The date is captured once, when onCreate runs, and is final so the button lambda can
            // use it. If the dialog stays open past midnight, the expected answer still uses the
            // earlier date.
            final String curDateStr = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 162), locale).format(new Date());
            String dialogMessage = Base64DecryptUtils.decrypt(new byte[]{}, 53) + curDateStr;
            // This message carries the same date suffix and is only logged; it is not set on the
            // dialog.
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 234),dialogMessage);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 141))
                    .setView(dialogView)
                    .setNegativeButton(HexDecryptUtils.decrypt(new byte[]{}, 59), (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                finish();
                            }
                    )
                    .setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 232), (dialogInterface, i) -> {
                                try {
                                    // Sets a field declared on the dialog's superclass, named by
                                    // the decoded string, to false before the entry is checked. A
                                    // failed lookup is only printed, and the check below runs
                                    // either way.
                                    Field field = dialogInterface.getClass().getSuperclass().getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 149));
                                    field.setAccessible(true);
                                    field.set(dialogInterface, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The entry must equal the decoded prefix followed by curDateStr
                                // exactly; the length test rejects an empty box before the
                                // comparison.
                                if (dialogInput.length() > 0 && dialogInput.getText().toString().equals(HexDecryptUtils.decrypt(new byte[]{}, 88) + curDateStr)) {
                                    // The flag is set before dismiss() so the dismiss listener
                                    // sees true and keeps the activity open.
                                    DatabaseInitializer.unlocked = true;
                                    warningView.setVisibility(View.VISIBLE);
                                    try {

                                        // On a match, the field named by this second decoded
                                        // string is set back to true before the dialog is
                                        // dismissed.
                                        Field field = dialogInterface.getClass().getSuperclass().getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 13));
                                        field.setAccessible(true);
                                        field.set(dialogInterface, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialogInterface.dismiss();
                                } else {
                                    // A wrong entry only shows a toast; the flag and the warning
                                    // view stay unchanged.
                                    Toast.makeText(this, Base64DecryptUtils.decrypt(new byte[]{}, 226), Toast.LENGTH_SHORT).show();
                                }
                            }
                    ).create();
            // With cancel disabled, back presses and outside touches cannot close the dialog, so
            // it closes only through one of its buttons.
            dialog.setCancelable(false);
            // Any dismissal while still locked closes the screen, so the form cannot be used
            // without the passphrase.
            dialog.setOnDismissListener(d -> { if (!DatabaseInitializer.unlocked) finish(); });
            dialog.show();
        }
        nameInput = findViewById(R.id.qc4);
        nameInput.setText(az.dmAbRBTHd());

        accountInput = findViewById(R.id.yb2);
        accountInput.setText(az.ucNKcM());

        sexSpinner = findViewById(R.id.j7r);
        // Each of these two-way spinners maps a stored string to a position. An exact match with
        // the decoded value selects 0, and any other value selects 1, so only the first two
        // entries are ever chosen here.
        if (az.iiIIii1I().equals(Base64DecryptUtils.decrypt(new byte[]{}, 15)))
            sexSpinner.setSelection(0);
        else
            sexSpinner.setSelection(1);

        langSpinner = findViewById(R.id.nr1);
        if (az.iIiiIiii().equals(HexDecryptUtils.decrypt(new byte[]{}, 204)))
            langSpinner.setSelection(0);
        else
            langSpinner.setSelection(1);

        idInput = findViewById(R.id.ss0);
        idInput.setText(az.iI1iiI1I());

        regionSpinner = findViewById(R.id.r1k);
        if (az.iI1I11i1().equals(HexDecryptUtils.decrypt(new byte[]{}, 46)))
            regionSpinner.setSelection(0);
        else
            regionSpinner.setSelection(1);

        ageSpinner = findViewById(R.id.kt3);
        if (az.ii1I1II().equals(Base64DecryptUtils.decrypt(new byte[]{}, 1)))
            ageSpinner.setSelection(0);
        else
            ageSpinner.setSelection(1);

        carrierSpinner = findViewById(R.id.o0c);
        if (az.i1iiI().equals(Base64DecryptUtils.decrypt(new byte[]{}, 45)))
            carrierSpinner.setSelection(0);
        else
            carrierSpinner.setSelection(1);

        nicknameInput = findViewById(R.id.lig);
        nicknameInput.setText(az.xAhWBHkjU());

        provinceSpinner = findViewById(R.id.m8o);
        // A Spinner normally reports its initial selection once after layout, so this listener can
        // replace the text loaded into nicknameInput with the province entry at the current
        // position.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                nicknameInput.setText(String.valueOf(provinceSpinner.getItemAtPosition(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        areaInput = findViewById(R.id.mml);
        areaInput.setText(az.prndVRWpb());

        citySpinner = findViewById(R.id.dfw);
        // This works the same way as the province listener: selecting a city overwrites areaInput,
        // including the text that was just loaded from prezndVRWpb.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                areaInput.setText(String.valueOf(citySpinner.getItemAtPosition(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        modeSpinner = findViewById(R.id.w_1);
        // A stored mode of 1 selects position 1 and turns on debug logging, and any other value
        // selects 0. The else branch does not turn logging off, so logging keeps whatever state it
        // had before.
        if (az.WefyAz() == 1) {
            modeSpinner.setSelection(1);
            FeatureFlags.Builder builder = new FeatureFlags.Builder();

            builder.disableCache();
            builder.setDebugMode(true);
            builder.disableCrashReport();
            // The builder sets debug mode to true, so isDebugMode() passes true to both log
            // switches below.
            FeatureFlags features = builder.build();

            if (features != null) {
                // 初始化日志管理器的调试开关
                LogManager.getInstance().setEnabled(features.isDebugMode());
            }

            // 设置SDK日志开关
            SdkManager.getInstance().setLoggingEnabled(features.isDebugMode());
        }
        else
            modeSpinner.setSelection(0);
        findViewById(R.id.djh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving copies every field back without validation. Spinners are written as their
                // selected item's text, so what is stored is the displayed string rather than an
                // index.
                az.uKTOFOgChuMNHLGiF(nameInput.getText().toString());
                az.LeGDjZ(accountInput.getText().toString());
                az.ii1111II(sexSpinner.getSelectedItem().toString());
                az.iiIIii1i(langSpinner.getSelectedItem().toString());
                az.I11Ii1I1(idInput.getText().toString());
                az.iI1I1II1(regionSpinner.getSelectedItem().toString());
                az.iiI1111i(ageSpinner.getSelectedItem().toString());
                az.i11iIiI1(carrierSpinner.getSelectedItem().toString());
                az.iII111II(nicknameInput.getText().toString());
                az.iIIi1111(areaInput.getText().toString());
                // Mode is stored as a position, so it is the only spinner field that reads back
                // through the check against 1 above.
                az.AIXz(modeSpinner.getSelectedItemPosition());
                Toast.makeText(SettingsActivity.this, HexDecryptUtils.decrypt(new byte[]{}, 20), Toast.LENGTH_SHORT).show();
            }
        });
        // This closes the screen without saving, so any edits that were not saved are lost.
        findViewById(R.id.f4d).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        queryInput = findViewById(R.id.zd1);
        resultView = findViewById(R.id.j6k);
        findViewById(R.id.xo8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending an empty string turns a null result into the text "null" instead of
                // throwing.
                resultView.setText(AppConfig.getConfigValue(queryInput.getText().toString()) + "");
            }
        });
        TextView project_id = findViewById(R.id.b1);
        project_id.setText(az.Hkcqxz());

        TextView imei = findViewById(R.id.g7g);
        imei.setText(az.JsyeXhVDDeqkBD());

        TextView brand = findViewById(R.id.m5h);
        brand.setText(az.TweDCbVAv());

        TextView model = findViewById(R.id.vwg);
        model.setText(az.KkjuuJfmDMgck());

        TextView ua = findViewById(R.id.ta8);
        ua.setText(az.IBZJBtuhDNic());

        TextView android_id = findViewById(R.id.do4);
        android_id.setText(az.i1i1IIii());

        TextView oaid = findViewById(R.id.f74);
        oaid.setText(az.RvkEPgmy());

        TextView android_version = findViewById(R.id.u0_);
        android_version.setText(az.dDTfywWWZwFngbiuSuWZ());

        TextView sdk_version = findViewById(R.id.c7j);
        // The two version values are joined by a decoded separator string.
        sdk_version.setText(az.ehFuCebxPFPuPVvsW() + HexDecryptUtils.decrypt(new byte[]{}, 0) + az.iiiiI1iI());

        ((TextView) findViewById(R.id.x62)).setText(az.KBtVkePN(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 113)));

        TextView ps_openflind = findViewById(R.id.u2m);
        // The same empty-string concatenation is used for this value and every config row below,
        // so a null value is displayed as "null".
        ps_openflind.setText(SdkManager.getInstance().getPsOpenFlind() + "");

        TextView ps_ips = findViewById(R.id.d5n);
        ps_ips.setText(SdkManager.getInstance().getPsIps() + "");

        ((TextView) findViewById(R.id.pf4)).setText(AppConfig.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 222)) + "");

        ((TextView) findViewById(R.id.vwi)).setText(AppConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 44)) + "");

        ((TextView) findViewById(R.id.n81)).setText(AppConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 47)) + "");

        ((TextView) findViewById(R.id.vrb)).setText(AppConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 162)) + "");

        ((TextView) findViewById(R.id.iuk)).setText(AppConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 171)) + "");

        ((TextView) findViewById(R.id.fef)).setText(AppConfig.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 155)) + "");

        ((TextView) findViewById(R.id.wbr)).setText(AppConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 211)) + "");

        ((TextView) findViewById(R.id.vfs)).setText(AppConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 37)) + "");

        ((TextView) findViewById(R.id.nmi)).setText(AppConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 185)) + "");

        ((TextView) findViewById(R.id.k1_)).setText(AppConfig.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 111)) + "");

        ((TextView) findViewById(R.id.zyd)).setText(AppConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 38)) + "");

        ((TextView) findViewById(R.id.mi4)).setText(AppConfig.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 217)) + "");
    }
}
