package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Reply;
import stubserver.Routes;
import stubserver.State;

/**
 * The older employer side's job posting: the quota check, step one (title, type, salary, area ...), step two
 * (contact, description ...) which files the job among the jobs the seeker side searches, and the Sesame-credit
 * promotion asked for on the success page. The draft of step one is kept per session until step two; so is what
 * else an employer saves (points, contacts, downloads, replies, invites), in the bag of the user of the bps cookie
 * (a request without a session uses the server's own bag). Besides: the employer's register, the Sesame-credit
 * authorization, the jobs a talk can be about, the chat's check before a phone is asked for and the me page's micro
 * hiring counts.
 */
public final class OldBRoutes implements Routes.Area {
    private int nextId = 1;

    @Override
    public void register(Routes r) {
        r.on("/qy/preparePostJob", (req, s) -> {
            JsonObject payment = new JsonObject();
            payment.addProperty("payment", false);
            payment.addProperty("residueJobPoint", 10);
            payment.add("payPlaces", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("payment", payment);
            data.add("jobInfo", new JsonObject());
            // the company posted before: its last job's city is where the next is published unless one or a work area is chosen
            JsonObject place = new JsonObject();
            place.addProperty("cityId", lastCity(s));
            place.addProperty("cityName", city(s, lastCity(s)));
            JsonArray last = new JsonArray();
            last.add(place);
            data.add("lastPayPlace", last);
            return data;
        });
        r.on("/qy/postJobFirst", (req, s) -> {
            JsonObject draft = draft(req.user, s);
            for (String key : req.params.keySet()) draft.add(key, req.params.get(key));
            return new JsonObject();
        });
        r.on("/qy/postJobSecondCode", (req, s) -> new JsonObject());
        r.on("/qy/postJobSecond", (req, s) -> {
            JsonObject draft = draft(req.user, s);
            if (!draft.has("jobName")) throw new Reply.Fail(1, "请先填写职位信息");
            JsonObject job = new JsonObject();
            String id = "b" + nextId++;
            job.addProperty("id", id);
            job.addProperty("title", draft.get("jobName").getAsString());
            job.addProperty("cateId", draft.get("jobCategoryId").getAsString());
            String places = draft.has("payPlaceIds") ? draft.get("payPlaceIds").getAsString() : "";
            // no publish place chosen: the city of the work area's district (the version check's ids), else the last job's
            String area = lastCity(s);
            for (String[] row : OldCommonRoutes.LOCATIONS) if (draft.has("workAreaId") && row[4].equals(draft.get("workAreaId").getAsString())) area = row[2];
            job.addProperty("cityId", places.isEmpty() ? area : places.split(",")[0]);
            job.addProperty("companyId", s.arr("companies").get(0).getAsJsonObject().get("id").getAsString());
            // the salary may be left out (negotiable)
            job.addProperty("salaryMin", draft.has("minSalary") ? draft.get("minSalary").getAsInt() : 0);
            job.addProperty("salaryMax", draft.has("maxSalary") ? draft.get("maxSalary").getAsInt() : 0);
            job.addProperty("district", draft.get("workAreaDetail").getAsString());
            job.addProperty("experience", OldCommonRoutes.filterName("工作年限", draft.get("expId").getAsString()));
            job.addProperty("education", OldCommonRoutes.filterName("学历要求", draft.get("degId").getAsString()));
            JsonArray welfare = new JsonArray();
            for (String w : req.str("welfareIds", "").split(",")) if (!w.isEmpty()) welfare.add(w);
            job.add("welfare", welfare);
            job.addProperty("description", req.str("jobDesc", ""));
            job.addProperty("hrName", req.str("contact", ""));
            job.addProperty("hrTitle", "");
            job.addProperty("freshGraduate", false);
            job.addProperty("email", req.str("email", ""));
            // as the data file's jobs, which the seeker side's pages read: its recruiter, its day, the company's place
            job.addProperty("hrId", req.user == null ? "0" : String.valueOf(req.user.uid));
            job.addProperty("publishDate", java.time.LocalDate.now().toString());
            for (String k : new String[]{"address", "lat", "lon"}) job.add(k, s.company(job.get("companyId").getAsString()).get(k));
            s.jobs.put(id, job);
            JsonObject data = new JsonObject();
            data.addProperty("jobid", id);
            data.addProperty("jobName", job.get("title").getAsString());
            data.add("cvList", new JsonArray());
            drafts(req.user, s).remove(KEY);
            return data;
        });
        // the employer's register: the mobile (DES-encoded) gets a code unless it has an account (304), the code is
        // checked (a plain stand-in: any 4 to 6 digits), then mobile, code and password (DES-encoded) open the account
        r.on("/qy/verifyMobile", (req, s) -> {
            unregistered(s, OldCommonRoutes.phone(req.str("rsaMobile", "")));
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "验证码已发送");
            return Reply.json(body);
        });
        r.on("/qy/verifyCode", (req, s) -> {
            unregistered(s, OldCommonRoutes.phone(req.str("finalRsaMobile", "")));
            if (!req.str("smsCode", "").matches("\\d{4,6}")) throw new Reply.Fail(1, "验证码错误");
            return null;
        });
        r.on("/qy/mobileRegister", (req, s) -> {
            String mobile = req.str("mobile", "");
            if (!mobile.matches("1\\d{10}")) throw new Reply.Fail(1, "手机号码格式不正确");
            unregistered(s, mobile);
            if (!req.str("smsCode", "").matches("\\d{4,6}")) throw new Reply.Fail(1, "验证码错误");
            if (OldCommonRoutes.decode(req.str("password", "")).isEmpty()) throw new Reply.Fail(1, "请设置密码");
            State.User user = s.userFor(mobile);
            JsonObject data = new JsonObject();
            data.addProperty("uid", String.valueOf(user.uid));
            data.addProperty("uname", user.name);
            data.addProperty("newImToken", ImRoutes.imToken(user, 53, 7776000).get("token").getAsString());
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.add("data", data);
            return Reply.json(body).header("Set-Cookie", "bps=\"" + s.openSession(user) + "\"; Path=/");
        });
        // the Sesame credit authorization: the name and ID number are kept, the authorization page is the H5 host's
        r.on("/qy/getZmUrl", (req, s) -> {
            if (req.str("name", "").isEmpty() || !req.str("idNo", "").matches("\\d{17}[\\dXx]|\\d{15}")) throw new Reply.Fail(1, "请填写正确的姓名和身份证号");
            JsonObject zm = obj(drafts(req.user, s), "zm");
            zm.addProperty("name", req.str("name"));
            zm.addProperty("idNo", req.str("idNo"));
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.addProperty("ZmUrl", "https://event.recruit.example/h5/zm.html?name="
                    + java.net.URLEncoder.encode(req.str("name"), java.nio.charset.StandardCharsets.UTF_8));
            return Reply.json(body);
        });
        // the jobs a talk can be about: the company's online jobs and those in audit (the failed jobs corrected)
        r.on("/qy/checkJobList", (req, s) -> {
            boolean audit = false;
            for (JsonElement e : s.arr("oldBFailedJobs")) audit |= e.getAsJsonObject().get("companyId").getAsString().equals(ownCompany(s)) && e.getAsJsonObject().has("corrected");
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.addProperty("isAuth", true);
            body.addProperty("hasOnline", s.jobs.values().stream().anyMatch(j -> j.get("companyId").getAsString().equals(ownCompany(s)) && !j.has("offline")));
            body.addProperty("hasAudit", audit);
            return Reply.json(body);
        });
        // the chat's check before the phone is asked for: its request is RSA-encrypted under the client's public key,
        // which the stand-in cannot read; the client only logs the answer
        r.on("/qy/bossCheckIfCanChat", (req, s) -> {
            if (req.str("result", "").isEmpty()) throw new Reply.Fail(1, "参数错误");
            return new JsonObject();
        });
        r.on("/qy/getZMPostJobSuccess", (req, s) -> {
            JsonObject zmxy = new JsonObject();
            zmxy.addProperty("ZM", true);
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.add("zmxy", zmxy);
            return Reply.json(body);
        });
        // the resumes an employer finds: recommended for the online job, searched by keyword and filters, opened
        r.on("/qy/setCommunicateOpenClose", (req, s) -> {
            JsonObject data = new JsonObject();
            data.addProperty("talkFlag", req.str("talkFlag", ""));
            drafts(req.user, s).addProperty("talkFlag", req.str("talkFlag", ""));
            return data;
        });
        r.on("/qyapi/getBRecommendResume", (req, s) -> {
            JsonObject data = new JsonObject();
            data.addProperty("recommend", page(cards(s, "", "", "")).toString());
            return data;
        });
        r.on("/qyapi/searchResume", (req, s) -> page(cards(s, req.str("keyword", ""), req.str("workPlace", ""),
                req.str("workexperience", ""))).get("data"));
        r.on("/qyapi/getKeywordSuggest", (req, s) -> {
            JsonArray words = new JsonArray();
            for (JsonElement e : s.arr("oldBResumes")) {
                String job = e.getAsJsonObject().get("expectJob").getAsString();
                if (job.contains(req.str("keyword", ""))) {
                    JsonObject k = new JsonObject();
                    k.addProperty("k", job);
                    words.add(k);
                }
            }
            return Reply.raw("text/javascript; charset=utf-8", "cb(" + words + ")");
        });
        r.on("/qy/getBResumeDetail", (req, s) -> {
            JsonObject data = null;
            for (JsonElement e : s.arr("oldBResumes")) {
                if (req.params.entrySet().stream().anyMatch(p -> p.getValue().getAsString().equals(
                        e.getAsJsonObject().get("cvid").getAsString()))) data = e.getAsJsonObject().deepCopy();
            }
            if (data == null) throw new Reply.Fail(1, "简历不存在");
            JsonObject seen = obj(drafts(req.user, s), "contacts");
            if (!seen.has(data.get("cvid").getAsString())) {
                String mobile = data.get("mobile").getAsString();
                data.addProperty("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
            }
            return data;
        });
        // seeing a contact spends one resume point (ten to start), once per resume; a download keeps the resume
        r.on("/qy/lookContact", (req, s) -> {
            JsonObject bag = drafts(req.user, s);
            JsonObject seen = obj(bag, "contacts");
            int points = bag.has("points") ? bag.get("points").getAsInt() : 10;
            boolean spend = !seen.has(req.str("cvid", ""));
            if (spend && points == 0) throw new Reply.Fail(1, "简历点不足");
            bag.addProperty("points", spend ? points - 1 : points);
            seen.addProperty(req.str("cvid", ""), true);
            JsonObject data = new JsonObject();
            data.addProperty("consumeCount", spend ? 1 : 0);
            data.addProperty("downloadFlag", obj(bag, "downloads").has(req.str("cvid", "")));
            return data;
        });
        r.on("/qy/doDownload", (req, s) -> {
            obj(drafts(req.user, s), "downloads").addProperty(req.str("cvid", ""), 2);
            return new JsonObject();
        });
        // the resumes downloaded, by status (0 all, 2 to handle, 3 interview, 4 not suitable), each with its full mobile
        r.on("/qy/getDownloadCVList", (req, s) -> {
            JsonObject downloads = obj(drafts(req.user, s), "downloads");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("oldBResumes")) {
                JsonObject cv = e.getAsJsonObject();
                String id = cv.get("cvid").getAsString();
                int status = downloads.has(id) ? downloads.get(id).getAsInt() : 0;
                if (status == 0 || !"0".equals(req.str("status", "2")) && !String.valueOf(status).equals(req.str("status", "2"))) continue;
                JsonObject item = new JsonObject();
                for (String k : new String[]{"cvid", "name", "gender", "jobOrMajor", "comOrSchool", "workexperience", "degreeName", "mobile"}) item.add(k, cv.get(k));
                item.addProperty("status", status);
                list.add(item);
            }
            if (list.size() == 0) throw new Reply.Fail(-100, "没有简历");
            JsonObject data = new JsonObject();
            data.add("cvList", list);
            data.addProperty("hasNext", false);
            return data;
        });
        r.on("/qy/handleDownloadCV", (req, s) -> {
            obj(drafts(req.user, s), "downloads").addProperty(req.str("cvid", ""), Integer.parseInt(req.str("cvStatus", "2")));
            return new JsonObject();
        });
        // the recruiter's smart auto-replies (question and answer; a new one when no id is sent) and their switch
        r.on("/myapi/getAutoReplyByBuid", (req, s) -> arr(drafts(req.user, s), "replies"));
        r.on("/myapi/saveAutoReply", (req, s) -> {
            JsonArray replies = arr(drafts(req.user, s), "replies");
            JsonObject reply = null;
            for (JsonElement e : replies) if (e.getAsJsonObject().get("id").getAsString().equals(req.str("id", ""))) reply = e.getAsJsonObject();
            if (reply == null) {
                replies.add(reply = new JsonObject());
                reply.addProperty("id", "r" + replies.size());
            }
            reply.addProperty("question", req.str("question", ""));
            reply.addProperty("answer", req.str("answer", ""));
            return new JsonObject();
        });
        r.on("/myapi/setAutoReplyFlag", (req, s) -> {
            drafts(req.user, s).addProperty("autoReply", req.str("enable", "0"));
            return new JsonObject();
        });
        // resume points: the balance lookContact spends and the daily login task that adds one
        r.on("/appconfig/getCoinInfo", (req, s) -> {
            JsonObject bag = drafts(req.user, s);
            JsonObject task = new JsonObject();
            task.addProperty("taskId", "login");
            task.addProperty("showWord", "每日登录");
            task.addProperty("completeCount", bag.has("loginCoin") ? 1 : 0);
            task.addProperty("taskCount", 1);
            JsonObject data = new JsonObject();
            data.addProperty("chrCoinCount", bag.has("points") ? bag.get("points").getAsInt() : 10);
            data.add("userTasks", new JsonArray());
            data.getAsJsonArray("userTasks").add(task);
            data.addProperty("expireTip", "简历点明细");
            return data;
        });
        r.on("/appconfig/obtainCoin", (req, s) -> {
            JsonObject bag = drafts(req.user, s);
            if (bag.has("loginCoin")) throw new Reply.Fail(1, "今日已领取");
            bag.addProperty("loginCoin", true);
            bag.addProperty("points", (bag.has("points") ? bag.get("points").getAsInt() : 10) + 1);
            JsonObject data = new JsonObject();
            data.add("chrCoinCount", bag.get("points"));
            data.addProperty("obtainCoin", 1);
            return data;
        });
        // the me page's offer of the daily login's point: shown until obtainCoin has recorded it
        r.on("/appconfig/canObtailCoin", (req, s) -> {
            JsonObject data = new JsonObject();
            data.addProperty("obtainFlag", !drafts(req.user, s).has("loginCoin"));
            return data;
        });
        // the records of the points: one spent on each contact seen, one got by the daily login
        r.on("/appconfig/getConsumeCoinDetail", (req, s) -> {
            JsonArray detail = new JsonArray();
            for (String cvid : obj(drafts(req.user, s), "contacts").keySet()) detail.add(coinRecord("查看简历联系方式 " + cvid));
            return coinDetail(detail);
        });
        r.on("/appconfig/getObtainCoinDetail", (req, s) -> {
            JsonArray detail = new JsonArray();
            if (drafts(req.user, s).has("loginCoin")) detail.add(coinRecord("每日登录"));
            return coinDetail(detail);
        });
        // the recruiter's name, as getBUserInfo answers it; an empty one is a bad parameter (2)
        r.on("/qy/setPersonalInfo", (req, s) -> {
            if (req.str("nickName", "").isEmpty()) throw new Reply.Fail(2, "参数错误");
            req.needUser().name = req.str("nickName");
            return new JsonObject();
        });
        r.on("/qy/updateBusinessInfo", (req, s) -> {
            drafts(req.user, s).addProperty("nickName", req.str("name", ""));
            return new JsonObject();
        });
        // auto-send (seeking talent): its switch and the invitation sent with it
        r.on("/qy/getSeekTalentInfo", (req, s) -> seekTalent(drafts(req.user, s)));
        r.on("/qy/setSeekTalentSwitch", (req, s) -> {
            drafts(req.user, s).addProperty("seekTalent", "true".equals(req.str("p0", "")));
            return seekTalent(drafts(req.user, s));
        });
        // auto-send started: the recommended resumes are invited for the company's first online job, then listed
        r.on("/qy/getRecommendAutoSendList", (req, s) -> {
            JsonObject job = s.jobs.values().stream().filter(j -> j.get("companyId").getAsString().equals(ownCompany(s))
                    && !j.has("offline")).findFirst().orElse(null);
            JsonArray beans = new JsonArray();
            if (job != null) {
                JsonObject mini = new JsonObject();
                mini.add("jobId", job.get("id"));
                mini.add("jobName", job.get("title"));
                mini.add("comid", job.get("companyId"));
                JsonArray cvs = cards(s, "", "", "");
                for (JsonElement e : cvs) obj(drafts(req.user, s), "invited").add(e.getAsJsonObject().get("cvid").getAsString(), job.get("title"));
                JsonObject bean = new JsonObject();
                bean.add("miniJobBean", mini);
                bean.add("cvList", cvs);
                beans.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("seekTalentJobBeans", beans);
            data.addProperty("tips", seekTalent(drafts(req.user, s)).get("seekTalentTip").getAsString());
            return data;
        });
        r.on("/qy/getSeekTalentList", (req, s) -> {
            JsonObject invited = obj(drafts(req.user, s), "invited");
            JsonArray list = new JsonArray();
            for (JsonElement e : cards(s, "", "", "")) {
                JsonObject cv = e.getAsJsonObject();
                if (!invited.has(cv.get("cvid").getAsString())) continue;
                cv.add("inviteJobName", invited.get(cv.get("cvid").getAsString()));
                cv.addProperty("inviteTime", "今天");
                list.add(cv);
            }
            JsonObject data = new JsonObject();
            data.add("cvList", list);
            data.addProperty("todaySeekCount", list.size());
            data.addProperty("totalCount", list.size());
            data.addProperty("hasNext", false);
            data.addProperty("hasOnlineJob", s.jobs.values().stream().anyMatch(j -> j.get("companyId").getAsString().equals(ownCompany(s)) && !j.has("offline")));
            return data;
        });
        // the micro hiring page of the company: whether it has an online job and its info, its page on the H5 host
        // (without the scheme), the seekers who viewed it as getInterested lists them; visits and likes are not kept
        r.on("/qy/getMiscroCount", (req, s) -> {
            boolean online = s.jobs.values().stream().anyMatch(j -> j.get("companyId").getAsString().equals(ownCompany(s)) && !j.has("offline"));
            JsonObject data = new JsonObject();
            data.addProperty("hasJob", online ? 1 : 0);
            data.addProperty("hasCom", s.company(ownCompany(s)).has("name") ? 1 : 0);
            data.addProperty("microJobUrl", "event.recruit.example/h5/micro.html?comId=" + ownCompany(s));
            boolean posted = s.jobs.values().stream().anyMatch(j -> j.get("companyId").getAsString().equals(ownCompany(s)));
            data.addProperty("interestedCount", posted ? cards(s, "", "", "").size() : 0);
            data.addProperty("exposureCount", 0);
            data.addProperty("supportCount", 0);
            return data;
        });
        // the company completed: its name (size, type and industry ids are not shown), then its address and summary
        r.on("/qy/checkCompanyName", (req, s) -> new JsonObject());
        r.on("/qy/setCompanyInfo", (req, s) -> {
            s.company(ownCompany(s)).addProperty("name", req.str("comName"));
            return new JsonObject();
        });
        r.on("/qy/setCompAddrInfo", (req, s) -> {
            s.company(ownCompany(s)).addProperty("address", req.str("detail"));
            s.company(ownCompany(s)).addProperty("intro", req.str("summary"));
            return new JsonObject();
        });
        // the company's own jobs (those of the first company, as a posted job's): by status (1 online, 2 in audit: the
        // failed jobs corrected, 10 the same for the chat's job chooser, 3 offline, 4 the data file's jobs whose audit
        // failed, each to be corrected), in detail, offline
        r.on("/qy/getJobManagerList", (req, s) -> {
            boolean online = "1".equals(req.str("p1", "1"));
            JsonArray list = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("jobId", "");
            all.addProperty("jobName", "全部职位");
            list.add(all);
            if (online || "3".equals(req.str("p1", ""))) {
                for (JsonObject job : s.jobs.values()) {
                    if (!job.get("companyId").getAsString().equals(ownCompany(s)) || job.has("offline") == online) continue;
                    list.add(listItem(s, job));
                }
            }
            boolean audit = "2".equals(req.str("p1", "")) || "10".equals(req.str("p1", ""));
            if ("4".equals(req.str("p1", "")) || audit) {
                for (JsonElement e : s.arr("oldBFailedJobs")) {
                    if (!e.getAsJsonObject().get("companyId").getAsString().equals(ownCompany(s)) || e.getAsJsonObject().has("corrected") != audit) continue;
                    JsonObject item = listItem(s, e.getAsJsonObject());
                    item.addProperty("audit", audit ? 0 : 2);
                    item.addProperty("isAuditFix", 0);
                    item.add("auditReason", e.getAsJsonObject().get("auditReason"));
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("jobList", list);
            data.addProperty("hasNextPage", false);
            return data;
        });
        r.on("/qy/getCompanyJobDetail", (req, s) -> {
            JsonObject job = s.jobs.get(req.str("jobid", ""));
            if (job == null) throw new Reply.Fail(1, "职位不存在");
            JsonObject summary = new JsonObject();
            summary.add("jobId", job.get("id"));
            summary.add("jobName", job.get("title"));
            summary.addProperty("salary", salary(job));
            summary.addProperty("workplaceList", city(s, job));
            summary.add("experience", job.get("experience"));
            summary.add("degree", job.get("education"));
            summary.addProperty("jobValid", job.has("offline") ? "0" : "1");
            JsonArray welfares = new JsonArray();
            for (JsonElement w : job.getAsJsonArray("welfare")) {
                JsonObject welfare = new JsonObject();
                welfare.add("name", w);
                welfares.add(welfare);
            }
            summary.add("welfares", welfares);
            JsonObject com = new JsonObject();
            com.add("comId", job.get("companyId"));
            com.add("comName", s.company(job.get("companyId").getAsString()).get("name"));
            JsonObject detail = new JsonObject();
            detail.add("jobSummary", summary);
            detail.add("comSummary", com);
            detail.add("jobDesc", job.get("description"));
            JsonObject data = new JsonObject();
            data.add("jobDetail", detail);
            return data;
        });
        // who viewed the company: the resumes' seekers, each with the company's job seen
        r.on("/qy/getInterested", (req, s) -> {
            JsonObject seen = s.jobs.values().stream().filter(j -> j.get("companyId").getAsString().equals(ownCompany(s))).findFirst().get();
            JsonArray cards = cards(s, "", "", "");
            for (JsonElement c : cards) {
                c.getAsJsonObject().add("viewJobName", seen.get("title"));
                c.getAsJsonObject().addProperty("viewTime", "今天");
            }
            JsonObject data = new JsonObject();
            data.add("cvList", cards);
            data.addProperty("hasNext", false);
            return data;
        });
        // the resumes received, by status (1 to choose, 2 to handle, 3 interview, 4 not suitable): all still to choose
        r.on("/qy/getResumeManagerList", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("oldBResumes")) {
                JsonObject cv = e.getAsJsonObject();
                if (!"1".equals(req.str("resumeManagerType", "1"))) continue;
                JsonObject item = new JsonObject();
                for (String k : new String[]{"cvid", "name", "gender", "jobOrMajor", "comOrSchool", "workexperience", "degreeName"}) item.add(k, cv.get(k));
                item.addProperty("applyJobName", cv.get("expectJob").getAsString());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("cvList", list);
            data.addProperty("hasNextPage", false);
            return data;
        });
        // a job as its edit screen reads it (the recruiter's mobile), and the edit saved back: name, category, work
        // type, salary, experience, degree, description and contact
        r.on("/qy/getJobInfo", (req, s) -> {
            JsonObject job = job(s, req.str("jobId", ""));
            if (job == null) throw new Reply.Fail(1, "职位不存在");
            JsonObject info = new JsonObject();
            info.add("jobId", job.get("id"));
            info.add("jobName", job.get("title"));
            // full time (1) unless an edit chose another
            info.addProperty("workType", job.has("workType") ? job.get("workType").getAsInt() : 1);
            info.add("contact", job.get("hrName"));
            info.addProperty("mobile", req.needUser().phone);
            info.add("minSalary", job.get("salaryMin"));
            info.add("maxSalary", job.get("salaryMax"));
            info.addProperty("expId", OldCommonRoutes.filterId("工作年限", job.get("experience").getAsString()));
            info.addProperty("degId", OldCommonRoutes.filterId("学历要求", job.get("education").getAsString()));
            // the job's category: its ids and its name, as the version check's positions that the pickers read name it
            info.add("jobTypeIds", job.get("cateId"));
            String[] cate = job.get("cateId").getAsString().split(",");
            info.addProperty("jobTypes", OldCommonRoutes.positionName(cate[cate.length - 1]));
            info.add("jobDesc", job.get("description"));
            JsonArray welfares = new JsonArray();
            for (JsonElement w : job.getAsJsonArray("welfare")) {
                JsonObject welfare = new JsonObject();
                welfare.addProperty("id", welfares.size() + 1);
                welfare.add("name", w);
                welfares.add(welfare);
            }
            info.add("welfares", welfares);
            // the edit screen's bean reads jobInfo beside code, not inside data
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.add("jobInfo", info);
            return Reply.json(body);
        });
        r.on("/qy/commitJobInfo", (req, s) -> {
            JsonObject job = job(s, req.str("jobId", ""));
            if (job == null) throw new Reply.Fail(1, "职位不存在");
            job.addProperty("title", req.str("jobName"));
            job.addProperty("cateId", req.str("jobTypeIds"));
            job.addProperty("workType", req.num("workTypeId", 1));
            job.addProperty("salaryMin", req.num("minSalary", 0));
            job.addProperty("salaryMax", req.num("maxSalary", 0));
            job.addProperty("experience", OldCommonRoutes.filterName("工作年限", req.str("workexpId")));
            job.addProperty("education", OldCommonRoutes.filterName("学历要求", req.str("degreeId")));
            job.addProperty("description", req.str("jobSubscript"));
            job.addProperty("hrName", req.str("linkName"));
            // a failed job corrected is in audit again
            if (!s.jobs.containsKey(job.get("id").getAsString())) job.addProperty("corrected", true);
            JsonObject data = new JsonObject();
            data.add("jobid", job.get("id"));
            data.add("jobName", job.get("title"));
            return data;
        });
        // op 2 takes the job offline, any other brings it back
        r.on("/qy/setCompanyJobStatus", (req, s) -> {
            JsonObject job = s.jobs.get(req.str("jobid", ""));
            if (job == null) throw new Reply.Fail(1, "职位不存在");
            if ("2".equals(req.str("op"))) job.addProperty("offline", true);
            else job.remove("offline");
            return new JsonObject();
        });
    }

    /** A job of the company's: one of the site's, or one of the data file's whose audit failed; null if none has the id. */
    private static JsonObject job(State s, String id) {
        if (s.jobs.containsKey(id)) return s.jobs.get(id);
        for (JsonElement e : s.arr("oldBFailedJobs")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The contact of the employer's own company as its page reads it: the recruiter, by name and mobile. */
    static JsonObject comContact(State.User user) {
        JsonObject contact = new JsonObject();
        contact.addProperty("comContactor", user.name);
        contact.addProperty("comMobile", user.phone);
        return contact;
    }

    /** A job as the job manager's lists show it. */
    private static JsonObject listItem(State s, JsonObject job) {
        JsonObject item = new JsonObject();
        item.add("jobId", job.get("id"));
        item.add("jobName", job.get("title"));
        item.addProperty("salary", salary(job));
        item.addProperty("city", city(s, job));
        item.add("degree", job.get("education"));
        item.add("worktime", job.get("experience"));
        return item;
    }

    /** The mobile, refused (304) when it has an account already. */
    private static void unregistered(State s, String mobile) {
        if (s.usersByPhone.containsKey(mobile)) throw new Reply.Fail(304, "该手机号已注册，请直接登录");
    }

    private static String ownCompany(State s) {
        return s.arr("companies").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static String salary(JsonObject job) {
        return job.get("salaryMin").getAsInt() / 1000 + "-" + job.get("salaryMax").getAsInt() / 1000 + "K";
    }

    private static String lastCity(State s) {
        String city = "";
        for (JsonObject job : s.jobs.values()) if (job.get("companyId").getAsString().equals(ownCompany(s))) city = job.get("cityId").getAsString();
        return city;
    }

    private static String city(State s, JsonObject job) {
        return city(s, job.get("cityId").getAsString());
    }

    private static String city(State s, String id) {
        for (JsonElement c : s.arr("cities")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** The resumes whose expected job, past job or name holds the keyword, in the cities and experience given. */
    private static JsonArray cards(State s, String keyword, String cities, String exp) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("oldBResumes")) {
            JsonObject cv = e.getAsJsonObject();
            String text = cv.get("expectJob").getAsString() + cv.get("jobOrMajor").getAsString() + cv.get("name").getAsString();
            if (!text.contains(keyword)) continue;
            if (!cities.isEmpty() && !("," + cities + ",").contains("," + cv.get("cityId").getAsString() + ",")) continue;
            if (!exp.isEmpty() && !exp.equals(cv.get("expId").getAsString())) continue;
            JsonObject card = new JsonObject();
            for (String[] k : new String[][]{{"cvid", "cvid"}, {"name", "name"}, {"gender", "gender"}, {"degree", "degree"},
                    {"workYear", "workexperience"}, {"jobOrMajor", "jobOrMajor"}, {"expectJob", "expectJob"},
                    {"expectSalary", "jobSalary"}, {"living", "jobworkPlaces"}, {"comOrSchool", "comOrSchool"}, {"cuid", "uid"}}) {
                card.add(k[0], cv.get(k[1]));
            }
            out.add(card);
        }
        return out;
    }

    /** A page of resume cards as the employer's lists read it. */
    private static JsonObject page(JsonArray cards) {
        JsonObject data = new JsonObject();
        data.addProperty("hasNextPage", false);
        data.add("cvList", cards);
        JsonObject page = new JsonObject();
        page.addProperty("code", 0);
        page.addProperty("msg", "");
        page.add("data", data);
        return page;
    }

    private static JsonObject seekTalent(JsonObject bag) {
        JsonObject data = new JsonObject();
        data.addProperty("seekTalentFlag", bag.has("seekTalent") && bag.get("seekTalent").getAsBoolean());
        data.addProperty("seekTalentTip", "您好，我们正在招聘，欢迎投递");
        return data;
    }

    private static JsonObject coinRecord(String reason) {
        JsonObject record = new JsonObject();
        record.addProperty("reason", reason);
        record.addProperty("count", 1);
        record.addProperty("time", "今天");
        return record;
    }

    private static JsonObject coinDetail(JsonArray detail) {
        JsonObject data = new JsonObject();
        data.addProperty("hasNext", false);
        data.add("detail", detail);
        return data;
    }

    private static JsonArray arr(JsonObject bag, String key) {
        if (!bag.has(key)) bag.add(key, new JsonArray());
        return bag.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject bag, String key) {
        if (!bag.has(key)) bag.add(key, new JsonObject());
        return bag.getAsJsonObject(key);
    }

    private static final String KEY = "postJobDraft";

    /** Where the draft lives: the signed-in user's bag, else the server's shared bag. */
    private static JsonObject drafts(State.User user, State s) {
        if (user != null) return user.bag;
        if (!s.data.has("oldB")) s.data.add("oldB", new JsonObject());
        return s.data.getAsJsonObject("oldB");
    }

    private static JsonObject draft(State.User user, State s) {
        JsonObject bag = drafts(user, s);
        if (!bag.has(KEY)) bag.add(KEY, new JsonObject());
        return bag.getAsJsonObject(KEY);
    }
}
