/*
 * Holds general settings stored with the persisted config, each field mapped by its annotations to
 * a column of the same name and exposed through a plain getter. ConfigLoader reads it through
 * getGeneralConfig and passes the nxj value and API endpoint on to ApiSettings, doing nothing when
 * it is null.
 */
package com.dalmera.rubbit.appinit.config;

import com.dalmera.rubbit.appinit.config.models.PromoConfig;

import java.util.ArrayList;

import app.config.AdHostsConfig;
import app.config.TimerConfig;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class RemoteConfig {
    @ColumnName("nxj")
    @Persisted
    int nxj;
    @ColumnName("ytApiKeys")
    @Persisted
    ArrayList<String> ytApiKeys;
    @ColumnName("showYTComments")
    @Persisted
    boolean showYTComments;
    @ColumnName("checkForExtractorUpdatePreAppInit")
    @Persisted
    boolean checkForExtractorUpdatePreAppInit;
    @ColumnName("apiEndPoint")
    @Persisted
    String apiEndPoint;
    @ColumnName("termsContent")
    @Persisted
    String termsContent;
    @ColumnName("privacyAgreementConfig")
    @Persisted
    PromoConfig privacyAgreementConfig;
    @ColumnName("constantsConfig")
    @Persisted
    TimerConfig constantsConfig;
    @ColumnName("adHostFileConfig")
    @Persisted
    AdHostsConfig adHostFileConfig;

    /**
     * Leaves every field at its Java default: null references, 0 for nxj and false for the flags.
     */
    public RemoteConfig() {
    }

    public boolean getCheckForExtractorUpdatePreAppInit() {
        return this.checkForExtractorUpdatePreAppInit;
    }

    public AdHostsConfig getAdHostFileConfig() {
        return this.adHostFileConfig;
    }

    public String getApiEndPoint() {
        return this.apiEndPoint;
    }

    public TimerConfig getConstantsConfig() {
        return this.constantsConfig;
    }

    public PromoConfig getPrivacyAgreementConfig() {
        return this.privacyAgreementConfig;
    }

    public int getNxj() {
        return this.nxj;
    }

    public ArrayList<String> getYtApiKeys() {
        return this.ytApiKeys;
    }

    public boolean getShowYTComments() {
        return this.showYTComments;
    }
}
