package zzcardrun;

import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import com.dortalor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import jp.co.alledex.dvc.ui.activity.DoutorInputCardActivity;
import standin.StandInServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardRunTest {
    @Test
    public void debug() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        DoutorInputCardActivity register = Robolectric.buildActivity(DoutorInputCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoutorInputCardActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.input_card_number_edit)).setText("1012345678901234");
        EditText e=(EditText) register.findViewById(R.id.input_card_number_edit); System.out.println("CLS="+e.getClass()+" filters="+java.util.Arrays.toString(e.getFilters())+" kl="+e.getKeyListener()); e.getText().replace(0,e.getText().length(),"12345"); System.out.println("T5=["+e.getText()+"]");
        System.out.println("TEXT=[" + ((EditText) register.findViewById(R.id.input_card_number_edit)).getText() + "]");
        ((EditText) register.findViewById(R.id.input_pin_code_edit)).setText("999999");
        register.findViewById(R.id.start_dvc_use_button).performClick();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("TEXT2=[" + ((EditText) register.findViewById(R.id.input_card_number_edit)).getText() + "]");
        System.out.println("REQ=" + standin.card.Module.REQUESTS.size());
        System.out.println("DIALOG=" + ShadowDialog.getLatestDialog() + " toast=" + ShadowToast.getTextOfLatestToast());
        System.out.println("ERR=" + ((com.google.android.material.textfield.TextInputLayout) register.findViewById(R.id.input_card_number_layout)).getError()
           + " / " + ((com.google.android.material.textfield.TextInputLayout) register.findViewById(R.id.input_pin_code_layout)).getError());
        System.out.println("PROG=" + register.findViewById(R.id.progress).getVisibility());
    }
}
