/*
 * Contract to show a dialog for a network model and to dismiss it.
 */
package com.common.business.dialog;

import com.renmera.net.model.NetModel;

public interface DialogController {

    void showDialog(NetModel netModel);

    void dismissDialog();

    CommonAlertDialog getCurrentDialog();

}
