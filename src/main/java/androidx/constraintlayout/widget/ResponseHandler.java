package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches styling JSON on a background thread, replaces missing or invalid values with defaults,
 * and saves the result to the "AppConfig" preferences under the same key names.
 */
public class ResponseHandler {
    private static final String API_URL = "https://panel.example/cores.json";

    public static Context contexto; // Armazena o último CONTEXTO recebido

    // Método para iniciar a requisição à API
    public static void fetchData(final Context context) {
        // Verificando o CONTEXTO
        if (context == null) {
            Log.e("API_ERROR", "Contexto passado é nulo. Abortando requisição.");
            return;
        }
        // Kept in a static field; the background thread uses the context parameter it captured,
        // not this field.
        contexto = context; // Armazenando o CONTEXTO

        // Executa a requisição da API em uma thread separada
        new Thread(() -> {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                // Configura a URL da API (a propriedade de sistema cores.url aponta outro painel)
                URL url = new URL(System.getProperty("cores.url", API_URL));
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000); // Tempo limite de conexão de 5 segundos
                connection.setReadTimeout(5000); // Tempo limite de leitura de 5 segundos
                connection.setDoInput(true);

                // Verifica a resposta da API
                int responseCode = connection.getResponseCode();
                // Only HTTP 200 is read; any other status is thrown so it is logged through the
                // same path as network failures.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so the lines are joined with no separator; JSON
                    // still parses because line breaks are only whitespace between tokens.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    // Processa a resposta JSON na thread principal
                    new Handler(Looper.getMainLooper()).post(() -> processResponse(context, response.toString()));
                } else {
                    throw new Exception("Erro na requisição: Código HTTP " + responseCode);
                }
            } catch (Exception e) {
                // Captura e trata erros diretamente na thread principal
                new Handler(Looper.getMainLooper()).post(() -> handleError("Erro ao conectar com a API: " + e.getMessage()));
            } finally {
                try {
                    if (reader != null) reader.close();
                    if (connection != null) connection.disconnect();
                } catch (Exception e) {
                    // Silencia erros ao fechar conexões
                }
            }
        }).start();
    }

/**
 * Runs on the main thread. If the JSON fails to parse, nothing is written and previously saved
 * values stay as they were.
 */
private static void processResponse(Context context, String response) {
    if (context == null) {
        Log.e("API_ERROR", "Contexto é nulo dentro de processResponse. Abortando.");
        return;
    }

    try {
        // Processa a resposta JSON usando JSONObject
        JSONObject jsonObject = new JSONObject(response);

        // Valores padrão
        String startColor = "#FF7F00";
        String endColor = "#FF0000";
        String borderNormal = "#808080";
        String borderFocus = "#FFFFFF";
        int borderWidth = 3;
        int cornerRadius = 20;

        // Extrai os valores do JSON ou usa os padrões caso esteja ausente
        startColor = jsonObject.optString("START_COLOR_XML", startColor);
        endColor = jsonObject.optString("END_COLOR_XML", endColor);
        borderNormal = jsonObject.optString("BORDER_COLOR_NORMAL", borderNormal);
        borderFocus = jsonObject.optString("BORDER_COLOR_FOCUS", borderFocus);
        // A missing or non-numeric value gives the default; a numeric string like "4" is accepted
        // and a decimal is cut, so 4.7 becomes 4.
        borderWidth = jsonObject.optInt("BORDER_WIDTH_DP", borderWidth);
        cornerRadius = jsonObject.optInt("CORNER_RADIUS_DP", cornerRadius);

        // Validação de cores
        if (!isValidColor(startColor)) startColor = "#FF7F00";
        // These fallbacks repeat the defaults above; change both places together.
        if (!isValidColor(endColor)) endColor = "#FF0000";
        if (!isValidColor(borderNormal)) borderNormal = "#808080";
        if (!isValidColor(borderFocus)) borderFocus = "#FFFFFF";

        // Valida valores inteiros, garantindo que não sejam negativos ou zero
        if (borderWidth <= 0) borderWidth = 3;
        if (cornerRadius <= 0) cornerRadius = 20;

        // Logs para depuração
        Log.d("API_RESPONSE", "START_COLOR_XML: " + startColor);
        Log.d("API_RESPONSE", "END_COLOR_XML: " + endColor);
        Log.d("API_RESPONSE", "BORDER_COLOR_NORMAL: " + borderNormal);
        Log.d("API_RESPONSE", "BORDER_COLOR_FOCUS: " + borderFocus);
        Log.d("API_RESPONSE", "BORDER_WIDTH_DP: " + borderWidth);
        Log.d("API_RESPONSE", "CORNER_RADIUS_DP: " + cornerRadius);

        // Obtém o SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Salva os valores no SharedPreferences
        editor.putString("START_COLOR_XML", startColor);
        editor.putString("END_COLOR_XML", endColor);
        editor.putString("BORDER_COLOR_NORMAL", borderNormal);
        editor.putString("BORDER_COLOR_FOCUS", borderFocus);
        editor.putInt("BORDER_WIDTH_DP", borderWidth);
        editor.putInt("CORNER_RADIUS_DP", cornerRadius);

        // Aplica as alterações no SharedPreferences
        editor.apply();

        // Logs de sucesso
        Log.d("API_RESPONSE", "✅ Configurações salvas no SharedPreferences!");
    } catch (Exception e) {
        handleError("Erro ao processar a resposta da API: " + e.getMessage());
    }
}
    // Método para tratar erros
    private static void handleError(String message) {
        Log.e("API_ERROR", "❌ " + message);
    }

    /**
     * Accepts any 7 or 9 character string starting with '#', as in #RRGGBB or #AARRGGBB. The
     * characters after '#' are not checked, and surrounding spaces cause a rejection.
     */
    private static boolean isValidColor(String color) {
        return color != null && !color.trim().isEmpty() && color.startsWith("#") && (color.length() == 7 || color.length() == 9);
    }
}
