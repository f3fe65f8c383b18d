/*
 * Hands out engine objects (Cipher, Mac, Signature, digest, key agreement, key pair generator, key
 * factory) by asking a list of preferred providers in turn. A static block builds that shared
 * provider list once. Each static factory instance wraps a per-engine CipherProvider and copies
 * the list in its constructor. getInstance walks the list and returns the first engine a provider
 * yields, otherwise asking the wrapper with no provider.
 */
package app.ads2;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

import com.google.crypto.tink.subtle.SubtleUtil;

public final class EngineFactory<T_WRAPPER extends CipherProvider<T_ENGINE>, T_ENGINE> {

    private static final Logger logger = Logger.getLogger(EngineFactory.class.getName());
    private static List<Provider> PROVIDERS;

    static {
        String[] providerList;
        // On Android only the listed providers that Security.getProvider finds are kept, in the
        // listed order, and missing ones are just logged. Elsewhere the list is empty, so every
        // lookup goes straight to the null-provider fallback.
        if(SubtleUtil.isAndroid()) {
            providerList = new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL"};
            List result = new ArrayList();
            for (String adsProvider : providerList) {
                Provider provider = Security.getProvider(adsProvider);
                if (provider != null) {
                    result.add(provider);
                } else {
                    logger.logp(Level.INFO, "com.google.crypto.tink.subtle.EngineFactory", "toProviderList", String.format("Provider %s not available", new Object[]{adsProvider}));
                }
            }
            PROVIDERS = result;
        }
        else {
            PROVIDERS = new ArrayList<>();
        }
    }

    /**
     * These instances are declared after the static block, and static initializers run in textual
     * order, so PROVIDERS is already set when each constructor copies it.
     */
    public static final EngineFactory<CipherFactory, Cipher>
            CIPHER = new EngineFactory<>(new CipherFactory());

    public static final EngineFactory<MacFactory, Mac>
            MAC = new EngineFactory<>(new MacFactory());

    private static final EngineFactory<SignatureFactory, Signature>
            SIGNATURE = new EngineFactory<>(new SignatureFactory());

    private static final EngineFactory<MessageDigestFactory, MessageDigest>
            MESSAGE_DIGEST = new EngineFactory<>(new MessageDigestFactory());

    public static final EngineFactory<KeyAgreementFactory, KeyAgreement>
            KEY_AGREEMENT = new EngineFactory<>(new KeyAgreementFactory());

    public static final EngineFactory<KeyPairGeneratorFactory, KeyPairGenerator>
            KEY_PAIR_GENERATOR = new EngineFactory<>(new KeyPairGeneratorFactory());

    public static final EngineFactory<KeyFactoryWrapper, KeyFactory>
            KEY_FACTORY = new EngineFactory<>(new KeyFactoryWrapper());

    private T_WRAPPER wrapper;

    private List<Provider> providers;
    private boolean useFallback;

    private EngineFactory(T_WRAPPER adsWrapper)
    {
        wrapper = adsWrapper;
        providers = PROVIDERS;
        useFallback = true;
    }

    public final T_ENGINE getInstance(String adsService) throws GeneralSecurityException
    {
        // Only the first failure is kept, as the cause of the error thrown when no fallback is
        // allowed.
        Exception exception = null;
        for(Iterator adsIterator = providers.iterator(); adsIterator.hasNext();)
        {
            Provider adsProvider = (Provider)adsIterator.next();
            try
            {
                return wrapper.getInstance(adsService, adsProvider);
            }
            catch(Exception exception1)
            {
                if (exception == null) {
                    exception = exception1;
                }
            }
        }
        // The constructor sets useFallback to true, so after every provider fails the wrapper is
        // called with a null provider, and any exception from that call propagates instead of the
        // stored one.
        if (useFallback) { return wrapper.getInstance(adsService, null); }
        throw new GeneralSecurityException("No good Provider found.", exception);
    }
}
