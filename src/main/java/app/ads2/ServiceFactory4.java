package app.ads2;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Provider that builds a new AdSignalService on each get. It takes one fresh value from each of
 * six providers: context, executor, device signals, client settings, signal formatter and handler
 * map. Nothing is cached between calls.
 */
public final class ServiceFactory4 implements Provider3<AdSignalService> {
	private final Provider2<Context> contextProvider;
	private final Provider2<Executor> executorProvider;
	private final Provider2<DeviceSignals> deviceSignalsProvider;
	private final Provider2<ClientSettings> clientSettingsProvider;
	private final Provider2<SignalFormatter> signalFormatterProvider;
	private final Provider2<HashMap<String, AdHandler>> handlerMapProvider;
	
	private ServiceFactory4(Provider2<Context> contextProvider, Provider2<Executor> executorProvider,
			Provider2<DeviceSignals> deviceSignalsProvider, Provider2<ClientSettings> clientSettingsProvider, Provider2<SignalFormatter> signalFormatterProvider, Provider2<HashMap<String, AdHandler>> handlerMapProvider){
		this.contextProvider = contextProvider;
		this.executorProvider = executorProvider;
		this.deviceSignalsProvider = deviceSignalsProvider;
		this.clientSettingsProvider = clientSettingsProvider;
		this.signalFormatterProvider = signalFormatterProvider;
		this.handlerMapProvider = handlerMapProvider;
	}
	
	public static ServiceFactory4 create(Provider2<Context> contextProvider, Provider2<Executor> executorProvider,
			Provider2<DeviceSignals> deviceSignalsProvider, Provider2<ClientSettings> clientSettingsProvider, Provider2<SignalFormatter> signalFormatterProvider, Provider2<HashMap<String, AdHandler>> handlerMapProvider) {
		// The only way to get an instance, since the constructor is private; providers are stored
		// without checks.
		return new ServiceFactory4(contextProvider, executorProvider, deviceSignalsProvider, clientSettingsProvider, signalFormatterProvider, handlerMapProvider);
	}

	@Override
	public final AdSignalService get() {
		// Java evaluates arguments left to right, so the providers are called in the order listed
		// and any side effects of their get calls happen in that order. The result is returned
		// without a not-null check.
		return new AdSignalService(contextProvider.get(), executorProvider.get(), deviceSignalsProvider.get(), 
				clientSettingsProvider.get(), signalFormatterProvider.get(), handlerMapProvider.get());
	}
	
}
