// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// where time-stamps are asked for. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.config;

import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;

public class TimestampConfig {
    private TSSettings settings;

    public TSSettings getSettings() { return settings; }
    public void setSettings(TSSettings aSettings) { settings = aSettings; }
}
