package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.gdtv.system.R;

public class Tabelainforme extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this call first; AppCompat needs its delegate set before the layout inflates.
        super.onCreate(savedInstanceState);

       setContentView(R.layout.Tabelainforme);
   }
}
