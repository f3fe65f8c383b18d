/*
 * Runs a service option's endpoint request, optionally after a confirmation dialog. request builds
 * the title, message and confirm text from the option type. It then asks the API on a
 * BackgroundTask, with call 13, whether confirmation is needed. If it is, a ConfirmDialog is shown
 * and fetchService runs only on confirm; otherwise fetchService runs at once. fetchService sends
 * the option with API call 12 on another BackgroundTask and hands an ApiResponse to the callback.
 * Both tasks pass the runnables given to their runOnUi to the callback's onDeferred.
 */
package app.adapter5;

import android.content.Context;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.rubbit.R;


import app.dialog.BackgroundTask;
import app.dialog.ConfirmDialog;

import app.entity.BooleanResult;
import app.entity.OptionContainer;

import app.intent2.YtApiTask;

import app.service.option.ApiResponse;
import app.service.option.ButtonServiceOption;
import app.service.option.ErrorInfo;
import app.service.option.OptionHolder;
import app.service.option.ServiceOption;
import app.service.option.ToggleServiceOption;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class ServiceRequester {

    /**
     * onResult receives the final response; onDeferred receives each runnable the background tasks
     * pass to runOnUi.
     */
    public interface ResultCallback<T>{
        void onResult(T result);
        void onDeferred(Runnable runnable);
    }

    /**
     * Blocks on executeSync; request calls it from BackgroundTask.execute. The option is wrapped
     * as OptionContainer JSON under shouldConfirmArgument. A non-null reply with a true status
     * returns its success value.
     */
    private boolean needsConfirmation(Context context, ServiceOption option)
    {
        // create request task and check
        try {
            JSONObject parent = new JSONObject();
            JSONObject descContainer = new JSONObject();
            OptionContainer container = new OptionContainer();
            container.setOption(option);
            container.toJson(descContainer);
            parent.put("shouldConfirmArgument", descContainer);

            YtApiTask requestConfirmationTask = new YtApiTask(context, new YtApiTask.ApiParams(13, parent));
            JSONObject confirmResult = requestConfirmationTask.executeSync();

            if(confirmResult != null) {
                TaskResult<Boolean, Void> result = new BooleanResult(confirmResult);
                if(result.getStatus()) {
                    return result.getSuccess();
                }
            }

        } catch (JSONException e) {
        }

        // Every other outcome, including a JSON error or a null reply, returns true, so a failed
        // check still asks the user before the service call.
        return true;
    }

    public void request(Context context, ServiceOption option,
                        ResultCallback<ApiResponse> callback) {
        // titleText and text start as generic string resources; yt stays null unless the option
        // type is 1 or 2, so other types pass a null confirm text to the dialog.
        String subText, titleText;
        titleText = context.getString(R.string.bd);
        String text = context.getString(R.string.na);
        String yt = null;

        switch (option.getType()) {
            case 1:
                ButtonServiceOption btOption = option.getButtonServiceOption();
                titleText = AppUtils.StringUtils.isBlank(btOption.getSubtext()) ? context.getString(R.string.bd)
                        : btOption.getSubtext();
                // A blank button title falls back to ActionHandler.resolveSubtitle.
                text = AppUtils.StringUtils.isBlank(btOption.getTitle()) ? ActionHandler.resolveSubtitle(option, context)
                        : btOption.getTitle();
                yt = context.getString(R.string.cg);
                break;
            case 2:
                ToggleServiceOption toggleOption = option.getToggleServiceOption();
                // A toggled option shows its default subtext and title, an untoggled one its
                // toggled subtext and title; a blank subtext falls back to the generic title
                // string.
                if (toggleOption.isToggled()) {
                    subText = toggleOption.getDefaultSubText();
                } else {
                    subText = toggleOption.getToggledSubText();
                }
                text = toggleOption.isToggled() ? toggleOption.getDefaultTitle() : toggleOption.getToggledTitle();
                yt = context.getString(R.string.cg);
                titleText = AppUtils.StringUtils.isBlank(subText) ? context.getString(R.string.bd) : subText;
                break;
        }

        // Final copies so the anonymous classes below can capture them.
        final String dialogTitle = titleText, dialogText = text, dialogYes = yt;
        BackgroundTask<Boolean> confirmTask = new BackgroundTask<>();
        confirmTask.runTask(context, context.getString(R.string.me), new BackgroundTask.Task<Boolean>()
        {
            @Override
            public void onResult(Boolean needsConfirm)
            {
                if (needsConfirm) {
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.createDialog(context, null, dialogTitle, dialogText, dialogYes, new ConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            fetchService(context, option, callback);
                        }

                        // Cancelling ends the flow; the callback is not called.
                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    fetchService(context, option, callback);
                }
            }

            @Override
            public Boolean execute()
            {
                return needsConfirmation(context, option);
            }

            @Override
            public void runOnUi(Runnable runnable)
            {
                if(callback != null)
                    callback.onDeferred(runnable);
            }
        });
    }

    public void fetchService(Context context, ServiceOption option, ResultCallback<ApiResponse> callback)
    {
        BackgroundTask<ApiResponse> task = new BackgroundTask<>();

        task.runTask(context, context.getString(R.string.me), new BackgroundTask.Task<ApiResponse>()
        {
            @Override
            public void onResult(ApiResponse response)
            {
                if(callback != null)
                    callback.onResult(response);
            }

            @Override
            public ApiResponse execute()
            {
                try
                {
                    // Same envelope shape as the confirmation check, but built with
                    // OptionHolder.fillJson under serviceEndpointArgument.
                    JSONObject parent = new JSONObject();
                    JSONObject descContainer = new JSONObject();
                    OptionHolder container = new OptionHolder();
                    container.setOption(option);
                    container.fillJson(descContainer);
                    parent.put("serviceEndpointArgument", descContainer);

                    YtApiTask endpointTask = new YtApiTask(context, new YtApiTask.ApiParams(12, parent));
                    JSONObject serviceResult = endpointTask.executeSync();

                    if(serviceResult != null)
                        return new ApiResponse(serviceResult);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A null reply or a JSON error yields an ApiResponse carrying ErrorInfo code 2, so
                // execute never returns null.
                return new ApiResponse(new ErrorInfo(2, null));
            }

            @Override
            public void runOnUi(Runnable runnable)
            {
                if(callback != null)
                    callback.onDeferred(runnable);
            }


        });
    }
}
