package tj.tcell.mytcell.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Only shows the screen_test layout and has no other behaviour.
 */
public class TestClass extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R2.Layouts.screen_test);

    }
}
