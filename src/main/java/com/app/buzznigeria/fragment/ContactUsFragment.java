/*
 * Shows a form with name, email, subject and comment fields and sends it as a POST to
 * Constant.ContactUsUrl. onClick validates the fields in a fixed order and toasts the first
 * failure. Only when every check passes does it call submitData, which rereads and trims the
 * fields and posts them as body parameters. The send counts as successful when the reply has
 * status 200 and its body contains "Thanks"; the form is then cleared.
 */
package com.app.buzznigeria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzznigeria.R;
import com.app.buzznigeria.model.NewsBean;
import com.app.buzznigeria.utility.Common;
import com.app.buzznigeria.utility.Constant;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactUsFragment extends Fragment implements View.OnClickListener {

    private Context ctx;

    private RecyclerView recyclerView;
    private ArrayList<NewsBean> newsList;
    EditText name, email, subject, comment;
    Button submit;
    TextView txtTitle;
    ImageView iconApp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ctx = getActivity();

        name = (EditText) view.findViewById(R.id.txtname);
        email = (EditText) view.findViewById(R.id.txtemail);
        subject = (EditText) view.findViewById(R.id.txtsubject);
        comment = (EditText) view.findViewById(R.id.txtcomment);
        submit = (Button) view.findViewById(R.id.btnsubmit);
        txtTitle = (TextView) getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Advertise with Us");
        submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // msg stays empty only when every check passes; each failing check sets it, and the
        // else-if chain stops at the first failure.
        String msg = "";
        String nameText = name.getText().toString();
        String emailText = email.getText().toString();
        String subjectText = subject.getText().toString();
        String commentText = comment.getText().toString();
        Common.hideSoftKeyBoard(getActivity());
        // Only plain spaces are stripped, so a field of spaces counts as empty ("   " becomes ""),
        // while tabs or line breaks count as content.
        if (nameText.replaceAll(" ", "").equals("")) {
            msg = "Please enter name";
        } else if (emailText.replaceAll(" ", "").equals("")) {
            msg = "Please enter email";
        } else if (subjectText.replaceAll(" ", "").equals("")) {
            msg = "Please enter subject";
        } else if (commentText.replaceAll(" ", "").equals("")) {
            msg = "Please enter query.";
        } else if (Pattern.matches("^[a-zA-Z \\-\\.\\']*$", nameText) && nameText.length() >= 2) {
            if (!isEmailValid(emailText)) {
                msg = "Please enter valid email";
            } else if (!(Pattern.matches("^\\p{Print}*$", subjectText))) {
                msg = "Please enter valid subject";
            }
        } else {
            msg = "Please enter valid name";
        }
        if (!msg.equals("")) {
            Common.showToast(ctx, msg);
        } else if (msg.equals("")) {
            submitData();
        }

    }


    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Advertise with Us");
    }

    public void submitData() {
        // Offline, nothing is sent and no message is shown.
        if (Common.isConnected(ctx)) {
            Common.showProgress(ctx);

            // The values are read again and trimmed at send time, so leading and trailing
            // whitespace never reaches the server.
            Ion.with(this)
                    .load(Constant.ContactUsUrl)
                    .setTimeout(50 * 1000)
                    .setBodyParameter("contact-form-id", "10949")
                    .setBodyParameter("action", "grunion-contact-form")
                    .setBodyParameter("g10949-name", name.getText().toString().trim() + "")
                    .setBodyParameter("g10949-email", email.getText().toString().trim() + "")
                    .setBodyParameter("g10949-subject", subject.getText().toString().trim() + "")
                    .setBodyParameter("g10949-comment", comment.getText().toString().trim() + "")

                    .asString().withResponse()

                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null) {

                                    // withResponse exposes the status code as well as the body; a
                                    // 200 reply without "Thanks" in the body still counts as a
                                    // failure.
                                    if (result.getHeaders().code() == 200 && result.getResult().contains("Thanks")) {
                                        Toast.makeText(ctx, "Thank you.", Toast.LENGTH_LONG).show();
                                        // The form is cleared only on success, so after a failure
                                        // the user can resend without retyping.
                                        clearScreen();
                                    } else {
                                        Toast.makeText(ctx, "Sorry! Try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                Toast.makeText(ctx, "Network Error.", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void clearScreen() {
        name.setText("");
        email.setText("");
        subject.setText("");
        comment.setText("");
    }
}
