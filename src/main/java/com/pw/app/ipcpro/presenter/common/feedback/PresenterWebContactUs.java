/*
 * Shows a fixed support page in a WebView, with a progress bar while it loads and links kept
 * inside the same WebView. A lifecycle observer registered in onAfterInit sets the WebView up on
 * the activity's create event and tears it down on destroy. On an SSL error, the page's
 * certificate is checked against the bundled server.cert asset. The load goes on only if the
 * certificate matches that one or is signed by its key; otherwise it is cancelled.
 */
package com.pw.app.ipcpro.presenter.common.feedback;

import app.log2.Logger3;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleOwner;

import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhWebContactUs;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class PresenterWebContactUs extends AndroidPresenterBase {

    private static final String URL = "https://support.example/Products/showZendesk";

    private VhWebContactUs vh;

    /**
     * Detaches the WebView from its parent first, so the layout no longer holds a view that is
     * about to be destroyed. Loading is stopped and JavaScript is turned off before history is
     * cleared and destroy is called. Does nothing when the holder has no WebView.
     */
    public void clear() {
        if ( vh.vWebView != null ) {
            ViewParent parent = vh.vWebView.getParent();
            if ( parent != null ) {
                ( (ViewGroup) parent ).removeView( vh.vWebView );
            }

            vh.vWebView.stopLoading();
            vh.vWebView.getSettings().setJavaScriptEnabled( false );

            vh.vWebView.clearHistory();
            vh.vWebView.removeAllViews();
            vh.vWebView.destroy();
        }
    }

    /**
     * Both clients are set before loadUrl, so progress and SSL errors for the very first page
     * already reach them.
     */
    private void initWebView() {
        WebSettings settings = vh.vWebView.getSettings();
        settings.setJavaScriptEnabled( true );
        settings.setJavaScriptCanOpenWindowsAutomatically( true );

        vh.vWebView.setWebChromeClient( new WebChromeClient() {
            @Override
            public void onProgressChanged( WebView view, int newProgress ) {
                // Progress runs from 0 to 100 and only 100 hides the bar. Any lower value shows it
                // again, so a new navigation after completion brings the bar back.
                if ( newProgress == 100 ) {
                    // 网页加载完成
                    vh.vProgressBar.setVisibility( View.GONE );
                } else {
                    // 加载中
                    vh.vProgressBar.setVisibility( View.VISIBLE );
                    vh.vProgressBar.setProgress( newProgress );
                }
                super.onProgressChanged( view, newProgress );
            }
        } );

        vh.vWebView.setWebViewClient( new WebViewClient() {

            @Override
            public void onReceivedSslError( WebView view, final SslErrorHandler handler, SslError error ) {
                // An SSL error whose certificate passes isServerCertificate is let through; all
                // others are cancelled, including errors that carry no certificate.
                String url = view.getUrl();
                if ( isServerCertificate( error ) ) {
                    resolveSslErr( handler, url );
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url ) {
                Logger3.logFormat( "web manual override url:%s", url );
                // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl( url );
                // Returning true stops the WebView's own handling of the link, so the loadUrl call
                // above is the only navigation that happens.
                return true;
            }
        } );

        vh.vWebView.loadUrl( URL );
    }

    /**
     * Calls proceed only when the asset opens without an IOException, since that is the only way
     * builder stays null. setCertificates returns the builder it was given even when building the
     * trust store fails.
     */
    private void resolveSslErr( SslErrorHandler handler, String url ) {
        OkHttpClient.Builder builder = null;
        try {
            builder = setCertificates(
                    new OkHttpClient.Builder(),
                    mFragmentActivity.getAssets().open( "server.cert" ) );
        } catch ( IOException e ) {
            // Ignored
        }
        if ( builder != null ) {
            handler.proceed();
        }
    }

    /**
     * Returns true when the server certificate is currently valid and either equals the bundled
     * one or verifies against its public key. Any parse, validity or signature failure reaches the
     * catch and gives false. The asset stream is closed on every path.
     */
    private boolean isServerCertificate( SslError error ) {
        SslCertificate sslCertificate = error.getCertificate();
        if ( sslCertificate == null ) {
            return false;
        }
        try ( InputStream in = mFragmentActivity.getAssets().open( "server.cert" ) ) {
            CertificateFactory certificateFactory = CertificateFactory.getInstance( "X.509" );
            X509Certificate expected = (X509Certificate) certificateFactory.generateCertificate( in );
            X509Certificate actual;
            // From Android Q the certificate is exposed directly. Older versions offer it only as
            // encoded bytes in the saved-state bundle, which are parsed with the same factory;
            // missing bytes lead to false below.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                actual = sslCertificate.getX509Certificate();
            } else {
                byte[] bytes = SslCertificate.saveState( sslCertificate ).getByteArray( "x509-certificate" );
                actual = bytes == null ? null
                        : (X509Certificate) certificateFactory.generateCertificate( new ByteArrayInputStream( bytes ) );
            }
            if ( actual == null ) {
                return false;
            }
            // Throws if the certificate is expired or not yet valid, so even an exact copy of the
            // bundled certificate is rejected outside its validity period.
            actual.checkValidity();
            if ( !actual.equals( expected ) ) {
                // Throws unless the bundled key signed this certificate. This accepts a
                // certificate issued by the bundled one as well as an identical one.
                actual.verify( expected.getPublicKey() );
            }
            return true;
        } catch ( Exception e ) {
            return false;
        }
    }

    /**
     * Puts each given certificate into an empty PKCS12 store under the aliases 0, 1, 2 and so on,
     * closing each stream after it is read. The builder gets a socket factory from a TLS context
     * that trusts that store. Failures are printed, and the same builder object is returned in
     * every case.
     */
    private OkHttpClient.Builder setCertificates( OkHttpClient.Builder builder, InputStream... certificates ) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance( "X.509" );
            KeyStore keyStore = KeyStore.getInstance( "PKCS12", "BC" );
            keyStore.load( null );

            int index = 0;
            for ( InputStream certificate : certificates ) {
                String certificateAlias = Integer.toString( index++ );
                keyStore.setCertificateEntry( certificateAlias, certificateFactory.generateCertificate( certificate ) );

                try {
                    certificate.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
            trustManagerFactory.init( keyStore );
            SSLContext sslContext = SSLContext.getInstance( "TLS" );
            sslContext.init( null, trustManagerFactory.getTrustManagers(), new SecureRandom() );

            builder.sslSocketFactory( sslContext.getSocketFactory() );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return builder;
    }

    @Override
    public void initDataEvent( LifecycleOwner lifecycleOwner ) {
        //Empty
    }

    @Override
    public void initViewEvent() {
        // Back closes the whole activity rather than stepping back through WebView history.
        vh.vBack.setOnClickListener( new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick( View view ) {
                mFragmentActivity.finish();
            }
        } );
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Ties the WebView to the activity: it is built on the create event and destroyed on the
        // destroy event.
        mFragmentActivity.getLifecycle().addObserver( new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                clear();
            }

            @Override
            public void onCreate() {
                super.onCreate();
                initWebView();
            }
        } );

    }
}
