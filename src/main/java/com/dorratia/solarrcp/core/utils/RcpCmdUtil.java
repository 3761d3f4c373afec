/*
 * Reaches Eclipse workbench command services. getCommandService finds the command service through
 * the active part site. The executeCommand overloads run a command by id through a window's
 * handler service, using either the active workbench window or one the caller passes in. No
 * trigger event is passed, so the handler runs against the service's current context.
 */
package com.dorratia.solarrcp.core.utils;

import com.dorratia.solarrcp.core.ui.utils.RcpUIUtil;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

public class RcpCmdUtil {

    /**
     * 获取当前命令服务
     *
     * @return
     */
    public static ICommandService getCommandService() {
        // When no active part site is found the method returns null, so callers must check the
        // result before using it.
        IWorkbenchPartSite pageSite = RcpUIUtil.getActivePartSite();
        if (pageSite != null) {
            return pageSite.getService(ICommandService.class);
        }
        return null;
    }

    /**
     * 执行一个命令
     *
     * @param commandId
     * @throws ExecutionException
     * @throws NotDefinedException
     * @throws NotEnabledException
     * @throws NotHandledException
     */
    public static void executeCommand(String commandId) throws ExecutionException, NotDefinedException, NotEnabledException, NotHandledException {
        // Needs an active workbench window when called, because the result of
        // getActiveWorkbenchWindow is used without a check. Callers that hold a window can use the
        // two-argument overload.
        IHandlerService serv = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getService(IHandlerService.class);
        serv.executeCommand(commandId, null);
    }

    /**
     * 执行一个命令
     *
     * @param commandId
     * @param window: 工作台窗口
     * @throws ExecutionException
     * @throws NotDefinedException
     * @throws NotEnabledException
     * @throws NotHandledException
     */
    public static void executeCommand(String commandId, IWorkbenchWindow window) throws ExecutionException, NotDefinedException, NotEnabledException,
            NotHandledException {
        IHandlerService serv = window.getService(IHandlerService.class);
        serv.executeCommand(commandId, null);
    }

}
