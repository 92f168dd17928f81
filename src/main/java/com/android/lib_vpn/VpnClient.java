package com.android.lib_vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.lib_vpn.error.AuthenticationError;
import com.android.lib_vpn.error.EmptyAddressError;
import com.android.lib_vpn.error.EmptyCredentialsError;
import com.android.lib_vpn.error.NoConnectionError;
import com.android.lib_vpn.error.NoNetworkError;

import java.net.UnknownHostException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

/**
 * Базовый класс для vpn-клиента
 */
public abstract class VpnClient implements IVpnClient, OnVpnPrepareCallback {
    /**
     * DNS-сервер по умолчанию
     */
    private static final String DEFAULT_NAME_SERVER = System.getProperty("com.android.lib_vpn.nameServer", "8.8.8.8");
    /**
     * Максимальное количество ошибок аутентификации подряд
     */
    private static final int MAX_AUTH_ERROR_COUNT = 1;
    /**
     * Статус vpn-клиента: Разрешение доменов
     */
    protected static final String STATUS_DNS_RESOLVING = "Dns resolving";
    /**
     * Статус vpn-клиента: Смена сервера vpn
     */
    protected static final String STATUS_IP_ADDRESS_SWITCHING = "Server switching";
    /**
     * Статус vpn-клиента: Смена локации vpn
     */
    protected static final String STATUS_ADDRESS_SWITCHING = "Location switching";
    /**
     * Статус vpn-клиента: смена IP-адреса vpn
     */
    protected static final String STATUS_CHANGE_IP = "Changing ip";
    /**
     * Контекст
     */
    protected final Context context;
    /**
     * Слушатель смены состояния vpn-клиента
     */
    private Listener listener;
    /**
     * Состояние vpn-клиента
     */
    private VpnState state = new VpnState.Disconnected();

    /**
     * URL для разрешения DNS
     */
    private String dnsUrl;

    /**
     * Адреса серверов. Используются для перебора в случае возникновения ошибок
     * подключения к vpn
     */
    private String[] addresses;

    /**
     * Текущий адрес из списка адресов
     * {@link VpnClient#addresses}
     */
    private int addressIndex;
    /**
     * Ошибка подключения
     */
    private VpnState.Error error;
    /**
     * Флаг, показывающий, что действие выполнено пользователем
     */
    private boolean byUser;
    /**
     * Задача для разрешения домена
     */
    private AsyncTask<String, Void, String[]> dnsResolvingTask;
    /**
     * IP-адреса сервера
     */
    private String[] ipAddresses;
    /**
     * Индекс текущего сервера
     */
    private int ipAddressIndex;
    /**
     * Счётчик ошибок аутентификации
     */
    private int authErrorCount;

    /**
     * Конструктор
     *
     * @param context контекст
     */
    protected VpnClient(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Устанавливает слушатель состояния vpn-клиента
     *
     * @param listener слушатель состояния vpn-клиента
     * @see Listener
     */
    @Override
    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Возвращает текущее состояние vpn-клиента
     *
     * @return текущее состояние vpn-клиента
     */
    @NonNull
    @Override
    public final VpnState getState() {
        return state;
    }

    /**
     * Устанавливает DNS адрес
     *
     * @param dnsUrl днс адрес
     */
    @Override
    public final void setDnsUrl(@Nullable String dnsUrl) {
        this.dnsUrl = dnsUrl;
    }

    /**
     * Устанавливает адреса серверов
     *
     * @param addresses адреса серверов
     */
    @Override
    public final void setAddresses(@Nullable String[] addresses) {
        this.addresses = addresses;
    }

    /**
     * Подключает vpn
     *
     * @param byUser флаг, показывающий, что действие выполнено пользователем
     */
    @Override
    public final void connect(boolean byUser) {
        // Already connecting or connected: no new attempt, the listener just gets the current
        // state again.
        if (state instanceof VpnState.Connected || state instanceof VpnState.Connecting) {
            if (listener != null) {
                listener.onVpnStateChanged(this, state);
            }
        } else if (addresses == null || addresses.length == 0) {
            onStateChanged(new EmptyAddressError());
        } else {
            String username = getUsername();
            String password = getPassword();
            // Credentials are checked before the permission prompt so an empty login fails without
            // showing any UI.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                onStateChanged(new EmptyCredentialsError());
            } else {
                // byUser must be set before onStateChanged, which copies it onto the new state.
                this.byUser = byUser;
                // Clears any error from a previous attempt so a later Disconnected is not replaced
                // by it.
                error = null;
                onStateChanged(new VpnState.Prepare());
                // Connection continues asynchronously in onVpnPrepared or onVpnInterrupted.
                VpnPrepareActivity.prepare(context, this);
            }
        }
    }

    /**
     * Отключает vpn
     *
     * @param byUser флаг, показывающий, что действие выполнено пользователем
     */
    @Override
    public final void disconnect(boolean byUser) {
        // Nothing to tear down; the listener still gets a callback so callers always hear back.
        if (state instanceof VpnState.Disconnected || state instanceof VpnState.Error) {
            if (listener != null) {
                listener.onVpnStateChanged(this, state);
            }
            return;
        }
        // Cancelling keeps a pending lookup from starting a connection after disconnect.
        if (dnsResolvingTask != null) {
            dnsResolvingTask.cancel(true);
            dnsResolvingTask = null;
        }
        this.byUser = byUser;
        // With no error stored, the Disconnected reported by the subclass stays Disconnected.
        error = null;
        onDisconnect();
    }

    /**
     * Событие, когда на стороне vpn-клиента возникает ошибка
     *
     * @param error ошибка
     */
    @Override
    public void error(@NonNull VpnState.Error error) {
        // Errors arriving after the client has stopped are dropped, so a late error cannot restart
        // anything.
        if (state instanceof VpnState.Disconnected || state instanceof VpnState.Error) {
            return;
        }
        if (dnsResolvingTask != null) {
            dnsResolvingTask.cancel(true);
            dnsResolvingTask = null;
        }
        this.byUser = false;
        // Stored so the Disconnected that follows onDisconnect is reported as this error instead.
        this.error = error;
        onDisconnect();
    }

    /**
     * Переключает IP-адрес сервера vpn-подключения
     */
    @Override
    public final void changeIp() {
        // Only meaningful while connected with at least two resolved addresses; ipAddresses is set
        // once a connection has gone through DNS resolution.
        if ((!(state instanceof VpnState.Connected)) || ipAddresses.length <= 1) {
            return;
        }
        // A manual switch starts with a fresh authentication retry budget.
        authErrorCount = 0;
        ipAddressIndex++;
        // Wraps around, e.g. with 3 addresses index 2 goes back to 0.
        if (ipAddressIndex >= ipAddresses.length) {
            ipAddressIndex = 0;
        }
        onStateChanged(new VpnState.Connecting(STATUS_CHANGE_IP));
        switchIpAddress(ipAddresses[ipAddressIndex]);
    }

    /**
     * Событие готовности к созданию vpn-подключения
     */
    @Override
    public final void onVpnPrepared() {
        // Each connect starts from the first configured address; connect already rejected an empty
        // list.
        addressIndex = 0;
        authErrorCount = 0;
        switchAddress(addresses[addressIndex]);
    }

    /**
     * Событие отмены создания vpn-подключения
     */
    @Override
    public final void onVpnInterrupted() {
        onStateChanged(new VpnState.Disconnected());
    }

    /**
     * Установает и оповещает о новом состоянии vpn-подключения
     *
     * @param state новое состояние
     */
    protected final void onStateChanged(@NonNull VpnState state) {
        // Once an error is shown, the Disconnected that follows teardown must not overwrite it.
        if ((this.state instanceof VpnState.Error) && (state instanceof VpnState.Disconnected)) {
            return;
        }
        // The flag is stamped on every state passed in, including retry states.
        state.setByUser(byUser);
        this.state = state;
        if (state instanceof VpnState.Connected) {
            // byUser applies only to the attempt that just finished; later automatic transitions
            // are reported as not by user.
            byUser = false;
        } else if (state instanceof VpnState.Disconnected) {
            if (error != null) {
                // A stored error replaces Disconnected, so the listener sees why the connection
                // ended.
                this.state = error;
            }
            byUser = false;
        } else if (state instanceof VpnState.Error) {
            // A connection error moves to the next IP, then to the next address, before giving up.
            if (state instanceof NoConnectionError) {
                switchIpAddress();
            } else if (state instanceof AuthenticationError) {
                authErrorCount++;
                // With MAX_AUTH_ERROR_COUNT = 1 the first authentication error retries on the next
                // IP and the second is final.
                if (authErrorCount <= MAX_AUTH_ERROR_COUNT) {
                    switchIpAddress();
                }
            } else {
                byUser = false;
            }
        }
        // The listener is notified after any retry above has started, so it may get nested
        // Connecting calls first.
        if (listener != null) {
            listener.onVpnStateChanged(this, this.state);
        }
    }

    /**
     * Переключает на следующий адрес сервера
     */
    private void switchAddress() {
        // When addresses run out nothing more is tried and the last error state stays as it is.
        if (addresses != null) {
            addressIndex++;
            if (addressIndex < addresses.length) {
                onStateChanged(new VpnState.Connecting(STATUS_ADDRESS_SWITCHING));
                switchAddress(addresses[addressIndex]);
            }
        }
    }

    /**
     * Переключает на следущий IP-адрес
     */
    private void switchIpAddress() {
        // Null before the first resolution; then no fallback happens.
        if (ipAddresses != null) {
            ipAddressIndex++;
            if (ipAddressIndex < ipAddresses.length) {
                onStateChanged(new VpnState.Connecting(STATUS_IP_ADDRESS_SWITCHING));
                switchIpAddress(ipAddresses[ipAddressIndex]);
            } else {
                switchAddress();
            }
        }
    }

    /**
     * Переключает на указанный адрес сервера, предварительно разрешая домен
     *
     * @param address адрес
     */
    private void switchAddress(@NonNull String address) {
        // Only one lookup may run; the old task is cancelled so its result cannot override this
        // one.
        if (dnsResolvingTask != null) {
            dnsResolvingTask.cancel(true);
        }
        // Without a network the lookup is skipped and NoNetworkError goes through the usual error
        // handling.
        if (isNetworkAvailable()) {
            dnsResolvingTask = new DnsResolvingTask() {
                @Override
                protected void onPostExecute(String[] result) {
                    super.onPostExecute(result);
                    // Clears the reference only after onPostExecute has started the connection.
                    dnsResolvingTask = null;
                }
            }.execute(address);
        } else {
            onStateChanged(new NoNetworkError());
        }
    }

    /**
     * Переключает серверы vpn-клиента
     *
     * @param ipAddress адрес
     */
    private void switchIpAddress(@NonNull String ipAddress) {
        // The subclass must accept the address before onConnect uses it.
        setIpAddress(ipAddress);
        onConnect();
    }

    /**
     * Проверяет доступна ли сеть
     *
     * @return флаг, показывающий, что доступна сеть
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo may return null when no network is active.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Устанавливает IP-адрес
     *
     * @param ipAddress IP-адрес
     */
    protected abstract void setIpAddress(@NonNull String ipAddress);

    /**
     * Подключает vpn-клиент
     */
    protected abstract void onConnect();

    /**
     * Отключает vpn-клиент
     */
    protected abstract void onDisconnect();

    /**
     * Возвращает пароль для подключения к vpn
     *
     * @return пароль для подключения к vpn
     */
    @Nullable
    protected abstract String getPassword();

    /**
     * Возвращает логин для подключения к vpn
     *
     * @return логин для подключения к vpn
     */
    @Nullable
    protected abstract String getUsername();

    /**
     * Разрешает домен, если он записан в адреса vpn-сервера
     */
    private class DnsResolvingTask extends AsyncTask<String, Void, String[]> {

        /**
         * Событие перед разрешением домена
         *
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onStateChanged(new VpnState.Connecting(STATUS_DNS_RESOLVING));
        }

        /**
         * Выполняет разрешение домена
         *
         * @param params домен
         * @return IP-адреса домена
         */
        @Override
        protected String[] doInBackground(String... params) {
            try {
                // Follows CNAME records first so NS and A lookups target the final name.
                String hostname = resolveCName(params[0]);
                String[] nameServers = resolveNameServers(hostname);
                // Each name server is queried directly; the first successful answer wins.
                for (String nameServer : nameServers) {
                    Lookup lookup = new Lookup(hostname);
                    lookup.setResolver(new SimpleResolver(nameServer));
                    lookup.run();
                    if (lookup.getResult() == Lookup.SUCCESSFUL) {
                        String[] ipAddresses = new String[lookup.getAnswers().length];
                        for (int i = 0; i < lookup.getAnswers().length; i++) {
                            // The answers are used in the order the server returned them.
                            ipAddresses[i] = lookup.getAnswers()[i].rdataToString();
                        }
                        return ipAddresses;
                    }
                    // Fallback to a JSON DNS endpoint queried with the original name, read from
                    // Answer[].data.
                    if (!TextUtils.isEmpty(dnsUrl)) {
                        HttpUrl.Builder urlBuilder = HttpUrl.parse(dnsUrl).newBuilder();
                        urlBuilder.addQueryParameter("name", params[0]);
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(urlBuilder.build()).build();
                        Response response = client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            JSONArray jsonAnswer = new JSONObject(response.body().string())
                                    .getJSONArray("Answer");
                            String[] ipAddresses = new String[jsonAnswer.length()];
                            for (int i = 0; i < jsonAnswer.length(); i++) {
                                ipAddresses[i] = jsonAnswer.getJSONObject(i).getString("data");
                            }
                            return ipAddresses;
                        }
                        response.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On any failure or no answer the input is returned, so a literal IP or unresolved
            // name is tried as is.
            return params;
        }

        /**
         * Событие после разрешения домена
         *
         * @param result результат разрешения домена
         */
        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            ipAddresses = result;
            ipAddressIndex = 0;
            // result is never empty here: it is either the answers or the one-element params.
            switchIpAddress(result[0]);
        }

        /**
         * Возвращает каноническое имя домена
         *
         * @param hostname домен
         * @return канноническое имя домена
         * @throws TextParseException
         * @throws UnknownHostException
         */
        @NonNull
        private String resolveCName(@NonNull String hostname)
                throws TextParseException, UnknownHostException {
            Lookup lookup = new Lookup(hostname, Type.CNAME);
            lookup.setResolver(new SimpleResolver(DEFAULT_NAME_SERVER));
            lookup.run();
            if (lookup.getResult() == Lookup.SUCCESSFUL && lookup.getAnswers().length > 0) {
                // Recursive; a CNAME cycle would recurse without limit.
                return resolveCName(fixHostname(lookup.getAnswers()[0].rdataToString()));
            } else {
                return hostname;
            }
        }

        /**
         * Возвращает DNS-серверы домена; если их нет, ищет у родительского домена
         *
         * @param hostname домен
         * @return DNS-серверы домена
         * @throws TextParseException
         * @throws UnknownHostException
         */
        @NonNull
        private String[] resolveNameServers(@NonNull String hostname)
                throws TextParseException, UnknownHostException {
            Lookup lookup = new Lookup(hostname, Type.NS);
            lookup.setResolver(new SimpleResolver(DEFAULT_NAME_SERVER));
            lookup.run();
            String[] nameServers;
            if (lookup.getResult() == Lookup.SUCCESSFUL) {
                nameServers = new String[lookup.getAnswers().length];
                for (int i = 0; i < lookup.getAnswers().length; i++) {
                    nameServers[i] = fixHostname(lookup.getAnswers()[i].rdataToString());
                }
            } else {
                // Strips the leftmost label, e.g. "a.b.com" is retried as "b.com", then "com".
                int dot_index = hostname.indexOf(".") + 1;
                if (dot_index > 0) {
                    nameServers = resolveNameServers(hostname.substring(dot_index));
                } else {
                    // No dot left: falls back to the default public resolver.
                    nameServers = new String[]{DEFAULT_NAME_SERVER};
                }
            }
            return nameServers;
        }

        /**
         * Возвращает отформатированное имя домена
         *
         * @param hostname домен
         * @return отформатированное имя домена
         */
        @NonNull
        private String fixHostname(@NonNull String hostname) {
            // DNS records carry a trailing root dot, e.g. "ns1.host.com." becomes "ns1.host.com".
            if (hostname.endsWith(".")) {
                hostname = hostname.substring(0, hostname.length() - 1);
            }
            return hostname;
        }
    }
}
