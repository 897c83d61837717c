/*
 * Activity that only inflates the screen_test layout and has no behavior of its own.
 */
package tj.tcell.mytcell.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import tj.tcell.odp.R;

public class TestClass extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.screen_test);

    }
}
