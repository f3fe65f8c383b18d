/*
 * Shows a themed dialog whose content is driven by a popup view and a dialog controller. The
 * controller is created in onCreate. The view is built over the inflated layout in onViewCreated
 * and attached to the controller. onDestroyView clears both links so neither keeps the destroyed
 * view. The view closes the dialog through onClose.
 */
package app.download.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmera.rubbit.R;

import app.details.BaseDialogFragment;

import app.dialog2.DialogController;
import app.dialog2.DialogControllerImpl;

import theming.ThemeUtils;

import popup.Popup;
import popup.PopupView;

public class DownloadFragment extends BaseDialogFragment implements Popup.Host {
     private Popup presenter;

     private DialogController model;

     public static DownloadFragment newInstance() {
          DownloadFragment fragment = new DownloadFragment();
          return fragment;
     }

     @Override
     public void onDestroyView() {
          super.onDestroyView();
          if (presenter != null) {
               presenter.setHost(null);
          }
          presenter = null;
          // model is not null here because onCreate always runs before the view is destroyed.
          model.attach(null);
     }

     @Override
     public void onClose() {
          // Allowing state loss lets the dialog close even after the fragment's state was saved.
          dismissAllowingStateLoss();
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          if (getContext() != null) {
               setStyle(0, ThemeUtils.getThemeId(getContext(), true));
          }
          model = new DialogControllerImpl();
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
          return inflater.inflate(R.layout.bf, container, false);
     }

     @Override
     public void onViewCreated(View view, Bundle bundle) {
          super.onViewCreated(view, bundle);
          presenter = new PopupView(this, view, model);
          model.attach((PopupView) presenter);
     }
}
