/*
 * Forwards Eclipse platform log entries to SLF4J, sending WARNING statuses to warn and ERROR
 * statuses to error; any other severity, such as INFO, OK or CANCEL, is dropped.
 */
package com.dorratia.solarrcp.core.util.log;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 此日志捕捉器用于捕捉Eclipse日志,并输出到slf4j日志框架
 */
public class Slf4jLogListener implements ILogListener {

    private static Logger logger = LoggerFactory.getLogger(Slf4jLogListener.class);

    @Override
    public void logging(IStatus status, String plugin) {
        // plugin 是插件ID
        if (status.getSeverity() == IStatus.WARNING) {
            // Each message is the fixed prefix, the status message and its code, e.g. message
            // "load failed" with code 4 gives "Slf4jLogListener.logging(...): load failed (code
            // 4)". An attached exception is passed as SLF4J's last argument, so its stack trace is
            // logged too.
            if (status.getException() == null) {
                logger.warn("Slf4jLogListener.logging(...): " + status.getMessage() + " (code " + status.getCode() + ")");
            } else {
                logger.warn("Slf4jLogListener.logging(...): " + status.getMessage() + " (code " + status.getCode() + ")", status.getException());
            }

        } else if (status.getSeverity() == IStatus.ERROR) {
            if (status.getException() == null) {
                logger.error("Slf4jLogListener.logging(...): " + status.getMessage() + " (code " + status.getCode() + ")");
            } else {
                logger.error("Slf4jLogListener.logging(...): " + status.getMessage() + " (code " + status.getCode() + ")", status.getException());
            }
        }
    }
}
