package tj.tcell.mytcell.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the Java screens: an AppCompatActivity that Hilt can inject. */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ContextProvider.setContext(this);
        super.onCreate(savedInstanceState);
    }
}
