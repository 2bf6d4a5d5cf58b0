// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// one line per record for the command log (AbstractAkisCommands.activateCommandLogging): time, level, message.
// Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(record.getMillis()))
                + " " + record.getLevel() + " " + formatMessage(record) + System.lineSeparator();
    }
}
