package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.gdtv.system.R;

public class TabelaJogos extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView so AppCompat installs its delegate first.
        super.onCreate(savedInstanceState);

       setContentView(R.layout.TabelaSport);
   }
}
